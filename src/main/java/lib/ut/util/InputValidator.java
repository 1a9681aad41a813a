/*
 * Validates user input strings: on each failure it shows a toast from AppResources.StringIds and
 * returns false, and it returns true when the value passes. The check* methods at the end forward
 * to these validators, so their toasts and results are the same.
 */
package lib.ut.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.ut.AppResources;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class InputValidator
{

	public static boolean validateNonEmpty(String text)
	{
		// Emptiness is decided by StringUtils.isEmpty; isEditTextFilled and isNotEmpty apply the
		// same test but show no toast.
		if (!isNotEmpty(text))
		{
			ToastUtils.show(AppResources.StringIds.input_empty);
			return false;
		}
		return true;
	}

	public static boolean isEditTextFilled(EditText textField)
	{
		String text = textField.getText().toString();
		return !StringUtils.isEmpty(text);
	}

	public static boolean isNotEmpty(String text)
	{
		return !StringUtils.isEmpty(text);
	}

	public static boolean validateLength3To100(String lengthStr)
	{
		if (!isNotEmpty(lengthStr))
		{
			ToastUtils.show(AppResources.StringIds.content_empty);
			return false;
		}
		else if (lengthStr.length() > 100 || lengthStr.length() < 3)
		{
			ToastUtils.show(AppResources.StringIds.content_length_invalid);
			return false;
		}
		return true;
	}

	public static boolean validateEmail(String email)
	{

		if (!isNotEmpty(email))
		{
			ToastUtils.show(AppResources.StringIds.email_empty);
			return false;
		}
		else
		{
			Pattern p = Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$");
			Matcher m = p.matcher(email);

			if (!m.matches())
			{
				ToastUtils.show(AppResources.StringIds.email_invalid);
				return false;
			}
		}
		return true;
	}

	public static boolean validateLength3To20(String str, boolean showToast)
	{
		if (StringUtils.isEmpty(str))
		{
			ToastUtils.show(AppResources.StringIds.text_empty);
			return false;
		}

		// Accepts 3 to 20 characters inclusive, so a 2-character value shows text_length_invalid.
		if (str.length() > 20 || str.length() < 3)
		{
			ToastUtils.show(AppResources.StringIds.text_length_invalid);
			return false;
		}
		return true;
	}

    public static boolean validateRequiredText(String text)
    {
        if (!isNotEmpty(text))
        {
            ToastUtils.show(AppResources.StringIds.required_text_empty);
            return false;
        }
        return true;
    }


    public static boolean validatePassword(String password)
    {
        if (!isNotEmpty(password))
        {
            ToastUtils.show(AppResources.StringIds.password_empty);
            return false;
        } else if (password.length() >= 6 && password.length() <= 16) {
            return true;
        }
        else
        {
            ToastUtils.show(AppResources.StringIds.password_length_invalid);
            return false;
        }
    }

    public static boolean validateRequiredValue(String text)
    {
        if (!isNotEmpty(text))
        {
            ToastUtils.show(AppResources.StringIds.required_value_empty);
            return false;
        }
        return true;
    }

    // other names the code uses for the checks above
    public static boolean checkMobile(String mobile, boolean showToast) { return validateLength3To20(mobile, showToast); }
    /**
     * checkMobile above applies only the 3-to-20 length rule with no digit check, and
     * checkLoginName requires the full email pattern.
     */
    public static boolean checkLoginName(String email) { return validateEmail(email); }
    public static boolean checkPassword(String password) { return validatePassword(password); }
    public static boolean checkPayPassword(String password) { return validatePassword(password); }
    public static boolean checkCaptcha(String text) { return validateRequiredText(text); }
    public static boolean checkCode(String text) { return validateRequiredValue(text); }
    public static boolean checkValidateCode(String text) { return validateNonEmpty(text); }
}
