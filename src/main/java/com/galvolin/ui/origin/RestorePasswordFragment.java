/*
 * Second step of the phone password restore. It needs arguments holding "mobile" and shows a code
 * field, new password, confirmation and a show-password toggle. Opening the view starts a
 * 60-second countdown that keeps the send-code button disabled and counting, then turns it back
 * into a reload button. Leaving through back or view destruction cancels it.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvolin.ui.views.CheckView;
import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;
import com.galvolin.utils.GalvolinString;

public class RestorePasswordFragment extends BaseFragment
{
  InputFieldView phoneInput;
  InputFieldView newPasswordInput;
  InputFieldView confirmPasswordInput;
  private CheckView showPasswordToggle;
  private Button sendCodeButton;
  String mobile;
  /**
   * Static, so one timer is shared by all instances; each onCreateView replaces it with a new one,
   * and onBack and onDestroyView cancel whichever was made last.
   */
  static CodeCountDownTimer codeTimer;
  Bundle arguments;

  /**
   * The countdown is cancelled before going back to the phone entry screen.
   */
  @Override
  protected void onBack()
  {
	codeTimer.cancel();
    ((OriginalLoginActivity)getActivity()).showRestorePasswordTelFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Arguments must be non-null here, as the mobile is read straight from them.
    this.arguments = getArguments();
    this.mobile = this.arguments.getString("mobile");
    // 60000 ms in 1000 ms steps: the label counts down once a second until onFinish re-enables the
    // button.
    codeTimer = new CodeCountDownTimer(60000L, 1000L);
    View localView = inflater.inflate(R.layout.tivic_fragment_check_tel_restore_psd, null);
    this.phoneInput = new InputFieldView((EditText)localView.findViewById(R.id.restore_validate_telnum_edittext), (ImageView)localView.findViewById(R.id.restore_validate_telnum_clear), (ImageView)localView.findViewById(R.id.restore_validate_telnum_alert));
    this.newPasswordInput = new InputFieldView((EditText)localView.findViewById(R.id.new_psd_telnum_edittext), (ImageView)localView.findViewById(R.id.new_psd_telnum_clear), (ImageView)localView.findViewById(R.id.new_psd_telnum_alert));
    this.confirmPasswordInput = new InputFieldView((EditText)localView.findViewById(R.id.new_respsd_telnum_edittext), (ImageView)localView.findViewById(R.id.new_respsd_telnum_clear), (ImageView)localView.findViewById(R.id.new_respsd_telnum_alert));
    this.showPasswordToggle = new CheckView(localView.findViewById(R.id.new_respsd_show_password_layout), (ImageView)localView.findViewById(R.id.new_respsd_show_password_checkbox));
    this.showPasswordToggle.setCheckedChangeListener(new RestorePasswordToggleListener(this));
    localView.findViewById(R.id.restore_psd_tel_return_btn).setOnClickListener(new RestorePasswordReturnListener(this));
    this.sendCodeButton = ((Button)localView.findViewById(R.id.psdbytel_verify_code_btn));
    // Started at once, before the send-code listener is set, so the button is disabled for the
    // first minute the screen is open.
    codeTimer.start();
    this.sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
    localView.findViewById(R.id.restore_psd_sure_btn).setOnClickListener(new RestorePasswordSureListener(this));
    return localView;
  }

  @Override
  public void onDestroyView()
  {
    // The countdown ends with its screen, so it holds neither the old fragment nor its views.
    codeTimer.cancel();
    super.onDestroyView();
  }

  class CodeCountDownTimer extends CountDownTimer
  {
    public CodeCountDownTimer(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
    }

    /**
     * Restores clickability, the first background and the reload text, so another code can be
     * sent.
     */
    @Override
    public void onFinish()
    {
      RestorePasswordFragment.this.sendCodeButton.setClickable(true);
      RestorePasswordFragment.this.sendCodeButton.setBackgroundResource(R.drawable.tivic_btn_yanzhengma1);
      RestorePasswordFragment.this.sendCodeButton.setText(GalvolinString.reload);
    }

    /**
     * Every tick disables the button again, so it stays disabled for the whole countdown.
     */
    @Override
    public void onTick(long millisUntilFinished)
    {
      RestorePasswordFragment.this.sendCodeButton.setClickable(false);
      RestorePasswordFragment.this.sendCodeButton.setBackgroundResource(R.drawable.tivic_btn_yanzhengma2);
      // For example, 45000 ms left shows as reload + 45 + seconds.
      RestorePasswordFragment.this.sendCodeButton.setText(GalvolinString.reload + millisUntilFinished / 1000L + GalvolinString.seconds);
    }
  }
}
