/*
 * Builds the login screen with username and password fields wrapped in InputFieldView, buttons
 * wired to separate listener classes, a "more" popup that holds guest login, and a dropdown of
 * saved usernames. login() validates the trimmed input and then starts a LoginTask; guestLogin()
 * closes the more popup and starts a GuestLoginTask. Many fields are package-private because
 * listener classes in this package read and write them directly; for example,
 * MoreButtonClickListener assigns morePopup. Each dropdown click rebuilds the username popup
 * through showUsernameList and then shows it through showUsernamePopup.
 */
package com.galvolin.ui.origin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.UserInfoCache;
import com.galvolin.engine.manager.impl.SharedPrefStore;
import com.galvolin.ui.views.InputFieldView;
import com.galvolin.utils.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi") 
public class LoginFragment extends BaseFragment {

	
	private InputFieldView passwordInput;
	private ImageView moreButton;
	/**
	 * Null until the more button is first clicked, because MoreButtonClickListener creates a new
	 * PopupWindow on every click and stores it here.
	 */
	PopupWindow morePopup;
	private PopupWindow usernamePopup;
	/**
	 * Inflated once in onCreateView and reused as the content of every more popup.
	 */
	View popupView;
	View loginView;
	
	/**
	 * Saved usernames from the cache; only the map's values are shown, and its keys are ignored.
	 */
	private Map<String, String> savedUsers;
	private ListView usernameListView;
	UsernameAdapter usernameAdapter;
	@SuppressLint("HandlerLeak")
	private Handler handler = new LoginHandler(this);
	private FrameLayout usernameDropdown;
	ArrayList<String> usernames;
	EditText usernameEdit;


	InputFieldView usernameInput;
	SharedPrefStore usernameCache;
	ImageView clearButton;

	/**
	 * Inflates a fresh list and adapter over the given names and wraps them in a focusable
	 * PopupWindow as wide as the username background view. It does not show the popup, so
	 * showUsernamePopup must follow. Outside touch plus a background drawable let a tap outside
	 * close it, which fires UsernamePopupDismissListener.
	 */
	void showUsernameList(ArrayList<String> usernames) {
		
		View v = getActivity().getLayoutInflater().inflate(R.layout.tivic_users_name_options, null);
		usernameListView = (ListView) v.findViewById(R.id.user_names);
		usernameAdapter = new UsernameAdapter(usernames, getActivity(), handler);
		usernameListView.setAdapter(usernameAdapter);
		// The width is read from the laid-out view, so it is only meaningful after layout; by the
		// time a click reaches this code, layout has happened.
		usernamePopup = new PopupWindow(v, loginView.findViewById(R.id.login_username_bj).getWidth(), 
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		usernamePopup.setOutsideTouchable(true);
		usernamePopup.setBackgroundDrawable(new BitmapDrawable());
		usernamePopup.setOnDismissListener(new UsernamePopupDismissListener(this));
		
	}


	// 点击了游客登陆
	final void guestLogin() {
		// The guest button lives inside popupView, which is only reachable through the more popup,
		// so morePopup already exists when this runs.
		morePopup.dismiss();
		new GuestLoginTask(this).connect();
	}
	
	/**
	 * Both fields are trimmed first, so " bob " becomes "bob". Validation stops at the first bad
	 * field, so the password error can only appear once the username passes.
	 */
	final void login() {
		// 获得用户输入的用户名密码
		String username = usernameInput.getText().trim();
		String password = passwordInput.getText().trim();

		// 用户名格式检验
		if (!isValidUsername(username)) {
			usernameInput.showError();
			return;
		}
		// 密码格式检验
		if (!isValidPassword(password)) {
			passwordInput.showError();
			return;
		}

		// 开始登陆
		new LoginTask(this,username,password).connect();
		
	}
	@Override
	protected void onBack() {
		navigateBack(true);
	}


	/**
	 * Requires that showUsernameList has run, because usernamePopup is null before the first
	 * dropdown click.
	 */
	public void dismissUsernamePopup() {
		usernamePopup.dismiss();
	}


	public void showUsernamePopup() {
		usernamePopup.showAsDropDown(loginView.findViewById(R.id.login_username_bj));
	
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loginView = inflater.inflate(R.layout.tivic_fragment_login, null);
		popupView = inflater.inflate(R.layout.tivic_fragment_login_pop, null);

		usernameEdit = (EditText) loginView.findViewById(R.id.login_username_edittext);
		clearButton = (ImageView) loginView.findViewById(R.id.login_username_clear2);
		
		// 初始化登陆按钮
		loginView.findViewById(R.id.login_login_btn).setOnClickListener(new LoginButtonListener(this));
		loginView.findViewById(R.id.login_to_register_btn).setOnClickListener(new RegisterButtonListener(this));
		loginView.findViewById(R.id.login_to_restorepassword_btn).setOnClickListener(new RestorePasswordButtonListener(this));
		// 初始化保存的用户名(通过对话框下拉)
		usernameCache = GalvolinController.getInstance().getUsernameCache();
		savedUsers = usernameCache.getAll();
		usernameDropdown = (FrameLayout) loginView.findViewById(R.id.sava_users_down_bj);
		usernames = new ArrayList<String>();
		if (savedUsers != null) {
			// Names are collected in the map's key iteration order, which depends on the map
			// implementation returned by the cache.
			for (String key : savedUsers.keySet()) {
				usernames.add(savedUsers.get(key));
			}
		}
		// 只有保存的用户名超过1个的时候才显示下拉框
		if (usernames.size() > 1) {
			usernameDropdown.setVisibility(View.VISIBLE);
			clearButton.setOnClickListener(new UsernameClearListener(this));
			
			usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
			usernameDropdown.setOnClickListener(new UsernameDropdownClickListener(this));
		} else {
			usernameDropdown.setVisibility(View.GONE);
		}

		// 初始化游客登陆
		popupView.findViewById(R.id.tivic_login_guest).setOnClickListener(new GuestLoginButtonListener(this));
		// 初始化"更多登陆"
		moreButton = (ImageView) loginView.findViewById(R.id.login_more_btn);
		moreButton.setOnClickListener(new MoreButtonClickListener(this));
		
		usernameInput = new InputFieldView((EditText) loginView.findViewById(R.id.login_username_edittext),
				(ImageView) loginView.findViewById(R.id.login_username_clear), (ImageView) loginView.findViewById(R.id.login_username_alert));
		passwordInput = new InputFieldView((EditText) loginView.findViewById(R.id.login_password_edittext),
				(ImageView) loginView.findViewById(R.id.login_password_clear), (ImageView) loginView.findViewById(R.id.login_password_alert));
		
		// 初始化用户名
		UserInfoCache cache = GalvolinController.getInstance().getUserInfoCache();
		// Puts the last stored username from the user info cache into the username field.
		String lastUsername = cache.getUsername();
		if (cache.isSaveEnabled()) {
			usernameInput.setText(lastUsername);
		} else {
			usernameInput.setText(lastUsername);
		}

		return loginView;
	}



	/**
	 * List adapter for the saved-username popup; each row shows a name and a clear button whose
	 * listeners get this adapter and the row position.
	 */
	class UsernameAdapter extends BaseAdapter {
	
	ArrayList<String> usernames = new ArrayList<String>();
	private Context context;
	Handler handler;
	
	/**
	 * Keeps the caller's list reference in place of the empty default, so later changes to that
	 * list show up on the next getView.
	 */
	public UsernameAdapter( ArrayList<String> usernames ,Context context, Handler handler) {
		super();
		this.usernames = usernames;
		this.context = context;
		this.handler = handler;
	}
		
		@Override
		public int getCount() {
			return usernames.size();
		}

		
		@Override
		public Object getItem(int position) {
			return usernames.get(position);
		}

		
		@Override
		public long getItemId(int position) {
			
			// The row position doubles as the item id.
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UsernameViewHolder holder;
			// View-holder reuse: a new row is inflated and caches its child views in the tag, and
			// a recycled row reads them back from the tag.
			if (convertView == null) {
				holder = new UsernameViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.tivic_login_username_down_layout, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.save_user_name_down);
				holder.clearButton = (ImageView) convertView.findViewById(R.id.save_user_name_clear);
				
				convertView.setTag(holder);
			}else{
				holder = (UsernameViewHolder) convertView.getTag();
			}
			
			// Listeners are recreated on every bind so that a recycled row acts on its current
			// position, not the one it was first built for.
			holder.nameText.setOnClickListener(new UsernameItemClickListener(this, position));
			holder.clearButton.setOnClickListener(new UsernameItemClearListener(this, position));
			holder.nameText.setText(usernames.get(position));
			return convertView;
		}

		class UsernameViewHolder {
			TextView nameText;
			ImageView clearButton;
		}
		
	}


	
}
