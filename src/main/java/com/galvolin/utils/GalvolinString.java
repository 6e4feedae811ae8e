package com.galvolin.utils;

/**
 * The SDK's texts, one public field per "tivic_" string resource; filled at init and by the splash.
 */
public class GalvolinString {

	// core
	public static String main_activity;
	public static String splash_duration;
	public static String splash_path_1;
	public static String network_loading_loading;
	public static String network_loading_login;
	public static String username_hint;
	public static String password_hint;
	public static String email_hint;
	public static String register_faild;
	public static String reload;
	public static String seconds;
	public static String update_check_title_net_error;
	public static String update_check_title_net;
	public static String update_check_content_net_error;
	public static String update_check_content_net;
	public static String user_guest;
	public static String network_error_no_network;
	public static String network_error_timeout;
	public static String network_error_http;
	public static String network_error_failed;
	public static String network_error_parse;
	public static String network_error_unknown;
	public static String update_new_version_title;
	public static String update_new_version_content;
	public static String exit_title;
	public static String exit_content;
	public static String username_error;
	public static String password_error;

	// network

	// login

	// user center

	// pay share authorize
}
