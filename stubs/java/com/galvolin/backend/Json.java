// Stands in for the product backend's JSON handling: reads the client's flat parameter object, writes replies.
package com.galvolin.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int k = 0; k < keysAndValues.length; k += 2)
			map.put((String) keysAndValues[k], keysAndValues[k + 1]);
		return map;
	}

	/**
	 * A flat object's members as text (numbers and booleans as written); null members are left out.
	 */
	static Map<String, String> read(String text) {
		Json r = new Json(text);
		Map<String, String> map = new LinkedHashMap<String, String>();
		r.expect('{');
		if (r.peek() == '}')
			return map;
		while (true) {
			String key = r.string();
			r.expect(':');
			if (r.peek() == '"') {
				map.put(key, r.string());
			} else {
				String literal = r.literal();
				if (!literal.equals("null"))
					map.put(key, literal);
			}
			if (r.peek() != ',')
				break;
			r.pos++;
		}
		r.expect('}');
		return map;
	}

	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		if (pos >= text.length())
			throw new IllegalArgumentException("unexpected end of JSON");
		return text.charAt(pos);
	}

	private void expect(char c) {
		if (peek() != c)
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		pos++;
	}

	private String string() {
		expect('"');
		StringBuilder b = new StringBuilder();
		for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
			if (c != '\\') {
				b.append(c);
				continue;
			}
			c = text.charAt(pos++);
			if (c == 'u') {
				b.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
			} else {
				int k = "nrtbf".indexOf(c);
				b.append(k < 0 ? c : "\n\r\t\b\f".charAt(k));
			}
		}
		return b.toString();
	}

	private String literal() {
		int start = pos;
		while (pos < text.length() && "{}[],: \t\r\n\"".indexOf(text.charAt(pos)) < 0)
			pos++;
		if (start == pos || pos >= text.length())
			throw new IllegalArgumentException("bad value at " + start);
		return text.substring(start, pos);
	}

	static String write(Object value) {
		StringBuilder b = new StringBuilder();
		write(b, value);
		return b.toString();
	}

	private static void write(StringBuilder b, Object value) {
		if (value instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				b.append(sep);
				write(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append(sep.equals("{") ? "{}" : "}");
		} else if (value instanceof List) {
			String sep = "[";
			for (Object item : (List<?>) value) {
				b.append(sep);
				write(b, item);
				sep = ",";
			}
			b.append(sep.equals("[") ? "[]" : "]");
		} else if (value instanceof String) {
			b.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20 || c == '<')
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		} else {
			b.append(value);
		}
	}
}
