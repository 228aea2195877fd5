/*
 * Builds the register screen under Robolectric, takes its private view model by reflection, then
 * checks each binding direction once: a value set on the view model shows in the nick field, text
 * typed in the account field lands in bEmailContent, and a click on the show-password row checks
 * the box and swaps the password field's transformation.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.login_leyue.UserRegisterViewModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The register screen binds its layout to UserRegisterViewModel: observables show in the views,
 * typing goes back into the observables, and a click runs the bound command.
 */
@RunWith(AppTestRunner.class)
public class UserRegistBindingTest {

	@Test
	public void observablesAndCommandsAreBoundToTheLayout() throws Exception {
		UserRegistActivity activity = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
		// The view model is read through the private field named mViewModel, so renaming that
		// field makes getDeclaredField throw NoSuchFieldException.
		Field field = UserRegistActivity.class.getDeclaredField("mViewModel");
		field.setAccessible(true);
		UserRegisterViewModel viewModel = (UserRegisterViewModel) field.get(activity);

		EditText nick = (EditText) activity.findViewById(R.id.regist_nick_et);
		viewModel.bNickContent.set("读者甲");
		assertEquals("读者甲", nick.getText().toString());

		EditText account = (EditText) activity.findViewById(R.id.regist_account_et);
		account.setText("13800000000");
		assertEquals("13800000000", viewModel.bEmailContent.get());

		EditText password = (EditText) activity.findViewById(R.id.psw_inputetView);
		// The field is masked first, so the later assertSame can only pass if the click replaced
		// the masking with HideReturnsTransformationMethod.
		password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		CheckBox show = (CheckBox) activity.findViewById(R.id.regist_show_psw_cb);
		assertFalse(show.isChecked());
		// The click goes to the row around the checkbox, not the checkbox itself, and the box is
		// expected to follow it.
		activity.findViewById(R.id.regist_show_psw_layout).performClick();
		assertTrue(show.isChecked());
		assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
	}
}
