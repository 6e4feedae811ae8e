package com.galvolin.ui.origin;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.utils.VerifyUtil;

/**
 * A screen of the login flow; the activity hands it the back key through onBack.
 */
public abstract class BaseFragment extends Fragment
{
  protected abstract void onBack();

  /**
   * Closes the login screen; with notifyCancel set the game hears that the login was cancelled.
   */
  protected void navigateBack(boolean notifyCancel)
  {
    if (notifyCancel)
      GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(UserLoginEvent.CANCEL, null));
    // Closes the whole login activity, not only this screen.
    getActivity().finish();
  }

  protected boolean isValidUsername(String username)
  {
    // A null result from the check means the input passes; any other result is dropped here.
    return VerifyUtil.checkUsername(username) == null;
  }

  protected boolean isValidPassword(String password)
  {
    return VerifyUtil.checkPassword(password) == null;
  }

  /**
   * Shows a short message; callable from a request's own thread.
   */
  void showMessage(final String message)
  {
    // Toasts need the main thread, so the message is posted there.
    GalvolinController.getInstance().post2MainThread(new Runnable()
    {
      @Override
      public void run()
      {
        Toast.makeText(GalvolinController.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
