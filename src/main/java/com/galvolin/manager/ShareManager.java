package com.galvolin.manager;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galvolin.utils.NotProguard;

/**
 * The result of a share reaches the game as a ShareEvent.
 */
public interface ShareManager extends NotProguard {

	public void requestShare(Activity activity, String platformName, ShareRequest request);

	public static class ShareRequest implements NotProguard {
		private final String message;
		private final String appName;
		private final String description;
		private final String caption;
		/**
		 * The picture is never sent by SharePostRequest; only the text fields reach the backend.
		 */
		private final Bitmap pictureSource;

		public ShareRequest(String message, String appName, String description, String caption,
				Bitmap pictureSource) {
			this.message = message;
			this.appName = appName;
			this.description = description;
			this.caption = caption;
			this.pictureSource = pictureSource;
		}

		public String getMessage() {
			return message;
		}

		public String getAppName() {
			return appName;
		}

		public String getDescription() {
			return description;
		}

		public String getCaption() {
			return caption;
		}

		public Bitmap getPictureSource() {
			return pictureSource;
		}

		/**
		 * Hands the request to the share screen, which keeps it here until it finishes.
		 */
		public static class Holder {
			/**
			 * One static slot: a second request before the first finishes overwrites it, and
			 * nothing here clears it.
			 */
			public static ShareRequest pendingRequest;
		}
	}
}
