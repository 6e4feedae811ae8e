/*
 * A plain ReturnClickListener: a click calls the restore fragment's onBack.
 */
package com.galvolin.ui.origin;

class RestorePasswordReturnListener
  extends ReturnClickListener
{
  RestorePasswordReturnListener(RestorePasswordFragment restorePasswordFragment)
  {
    super(restorePasswordFragment);
  }
}
