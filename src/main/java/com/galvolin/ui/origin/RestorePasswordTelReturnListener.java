/*
 * ReturnClickListener for the phone screen; a click calls that fragment's onBack.
 */
package com.galvolin.ui.origin;

class RestorePasswordTelReturnListener extends ReturnClickListener {

	RestorePasswordTelReturnListener(RestorePasswordTelFragment fragment) {
		super(fragment);
	}
}
