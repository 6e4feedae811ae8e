/*
 * Builds a two-button alert from the shared exit strings and shows it on the given activity; the
 * same listener receives the confirm click, the cancel click and a cancel of the dialog itself.
 */
package com.galvolin.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.galvolin.engine.ExitDialogListener;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.R;

/**
 * Asks the player whether to leave the game.
 */
public class ExitDialog
{

  public void show(Activity activity, ExitDialogListener listener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(GalvolinString.exit_title);
    builder.setMessage(GalvolinString.exit_content);
    builder.setPositiveButton(R.string.tivic_dialog_confirm, listener);
    builder.setNegativeButton(R.string.tivic_dialog_cancel, listener);
    // Without this line, backing out of the dialog would close it and the listener would never
    // hear about it.
    builder.setOnCancelListener(listener);
    builder.show();
  }
}
