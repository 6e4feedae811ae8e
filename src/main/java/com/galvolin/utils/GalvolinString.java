/*
 * Holds the SDK's user-facing texts as mutable static fields that callers read directly, for
 * example user_record_empty as the text of a TextView. Each field starts out null, and a read
 * before it has been assigned returns null.
 */
package com.galvolin.utils;

/**
 * The SDK's texts, one public field per "tivic_" string resource; filled at init and by the splash.
 */
public class GalvolinString {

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
	/**
	 * When the version check fails, update_check_title_net_error is the dialog title and
	 * update_check_title_net is its message.
	 */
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
	/**
	 * The update dialog's title is this text, then a space, then the offered version, for example
	 * "<title> 1.6.0".
	 */
	public static String update_new_version_title;
	public static String update_new_version_content;
	/**
	 * Title of the confirmation dialog shown by the platform's exit call.
	 */
	public static String exit_title;
	public static String exit_content;
	public static String username_error;
	public static String password_error;
	public static String toolbar_user_center;

	public static String restore_password_done;
	public static String restore_password_mail_sent;

	public static String user_record_paid;
	public static String user_record_unpaid;
	/**
	 * Text of the centered empty view that TransactionRecordFragment builds in code.
	 */
	public static String user_record_empty;
	public static String user_record_load_more;
	/**
	 * Shown when UnbindMobileConfirmClickListener rejects a number; username_error and
	 * password_error are what VerifyUtil's check methods return instead.
	 */
	public static String user_mobile_error;
	public static String user_code_error;
	public static String user_code_sent;
	public static String user_email_error;
	public static String user_repeat_error;
	public static String user_bind_success;
	/**
	 * The unbind text follows both the email and the phone unbind requests; the modify text
	 * follows a mobile change.
	 */
	public static String user_unbind_success;
	public static String user_modify_success;
}
