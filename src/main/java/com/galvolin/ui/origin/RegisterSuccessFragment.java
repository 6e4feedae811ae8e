/*
 * Shows the new account after registering. On each start it reads username, password and email
 * from the arguments and lists them one per line; back calls navigateBack(true).
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.R;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

public class RegisterSuccessFragment extends BaseFragment
{
  String username;
  String password;
  private String email;

  @Override
  protected void onBack()
  {
    navigateBack(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View localView = inflater.inflate(R.layout.tivic_fragment_register_success, null);
    localView.findViewById(R.id.registersuccess_loginnow_btn).setOnClickListener(new LoginNowClickListener(this));
    return localView;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Without arguments the text is left as inflated. Each line is hint, " : ", value and CRLF,
    // for example username_hint : a, then password_hint : b; the email line is added only when the
    // email is not empty.
    Bundle localBundle = getArguments();
    if (localBundle != null)
    {
      this.username = localBundle.getString("username");
      this.password = localBundle.getString("password");
      this.email = localBundle.getString("email");
      StringBuilder localStringBuilder = new StringBuilder().append(GalvolinString.username_hint).append(" : ").append(this.username).append("\r\n").append(GalvolinString.password_hint).append(" : ").append(this.password).append("\r\n");
      if (VerifyUtil.notEmpty(this.email))
        localStringBuilder.append(GalvolinString.email_hint).append(" : ").append(this.email).append("\r\n");
      ((TextView)getView().findViewById(R.id.registersuccess_account_text)).setText(localStringBuilder);
    }
  }
}
