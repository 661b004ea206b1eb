/*
 * Asks the user for one line of text in a dialog and hands it, together with the fragment's tag,
 * to a host Listener. The nested Builder turns strings or string resources into arguments through
 * newInstance. onCreateDialog inflates the layout, binds its views with ButterKnife and fills in
 * the title, header and hint. onResume then takes over the positive button's clicks so that empty
 * input can be refused with an inline error without closing the dialog, and the keyboard's Done
 * action goes through that same button.
 */
package com.dralelia.client.features.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.client.R;
import com.dralelia.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class TextInputDialog extends DialogFragment
{

	/**
	 * These argument keys are written by newInstance and read in onCreateDialog and in the submit
	 * handler.
	 */
	public static final String ARG_TITLE = "arg_title";
	public static final String ARG_HEADER = "arg_header";
	public static final String ARG_SUBMIT_BUTTON_TITLE = "arg_submit_button_title";
	public static final String ARG_INPUT_HINT = "arg_input_hint";
	public static final String ARG_ALLOW_EMPTY_INPUT = "allow_empty_input";
	public static final String ARG_EMPTY_INPUT_ERROR = "empty_input_error";

	/**
	 * These fields are filled by ButterKnife.bind in onCreateDialog, so they can be used only
	 * after the dialog has been created.
	 */
	@BindView(R.id.dialog_text)
	EditText textInput;
	@BindView(R.id.dialog_header)
	TextView dialogHeader;
	/**
	 * Looked up on attach; when it is null, submitting just closes the dialog.
	 */
	private Listener listener;

	/**
	 * Private, so outside code creates dialogs through Builder; the Builder's message becomes the
	 * header argument.
	 */
	private static TextInputDialog newInstance(String title, String header, String inputHint, String inputButtonTitle, boolean allowEmptyInput, String emptyInputError)
	{
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_HEADER, header);
		args.putString(ARG_SUBMIT_BUTTON_TITLE, inputButtonTitle);
		args.putString(ARG_INPUT_HINT, inputHint);
		args.putBoolean(ARG_ALLOW_EMPTY_INPUT, allowEmptyInput);
		args.putString(ARG_EMPTY_INPUT_ERROR, emptyInputError);

		TextInputDialog fragment = new TextInputDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		listener = Utils.getFragmentListener(this, Listener.class);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, null);
		ButterKnife.bind(this, layout);
		Bundle args = getArguments();
		String title = args.getString(ARG_TITLE);
		String header = args.getString(ARG_HEADER);
		String inputButtonTitle = args.getString(ARG_SUBMIT_BUTTON_TITLE);
		String hint = args.getString(ARG_INPUT_HINT);

		// Only the Done action submits, through the submit button, so empty
		// input is refused the same way. Returning true consumes it, and any other action falls
		// through to the default handling.
		textInput.setOnEditorActionListener((v, keyCode, event) -> {
			boolean isDone = keyCode == EditorInfo.IME_ACTION_DONE;

			if (isDone)
			{
				((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
			}
			return isDone;
		});
		textInput.setHint(hint);
		dialogHeader.setText(header);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setView(layout);
		// Both buttons are added even with null listeners, and the negative one closes the dialog
		// when tapped.
		builder.setNegativeButton(R.string.link_account_cancel, null);
		builder.setPositiveButton(inputButtonTitle, null);

		return builder.create();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// By onResume the dialog has been shown, so its buttons exist and getButton returns the
		// real positive button.
		final AlertDialog d = (AlertDialog) getDialog();
		// Own click handler so the dialog stays open when empty input is rejected
		Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String input = textInput.getText().toString();
				// Only an empty string is refused, so whitespace counts as input; a missing flag
				// defaults to allowing empty input.
				if(StringUtils.isEmpty(input) && !getArguments().getBoolean(ARG_ALLOW_EMPTY_INPUT, true)) {
					String emptyErrorText = getArguments().getString(ARG_EMPTY_INPUT_ERROR);
					// With no error text set, the click does nothing visible and the dialog stays
					// open.
					if(StringUtils.isNotBlank(emptyErrorText)) {
						textInput.setError(emptyErrorText);
					}
				} else {
					if(listener != null)
					{
						listener.onDialogInputSubmit(getTag(), textInput.getText().toString());
					}
					// The dialog is dismissed here because this handler replaced the button's
					// automatic close.
					d.dismiss();
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(getDialog() != null && getDialog().getWindow() != null)
		{
			// Makes the window resize when the keyboard opens, so the field and the buttons stay
			// visible.
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	public interface Listener
	{
		void onDialogInputSubmit(String tag, String input);
	}

	public static class Builder
	{
		private Context context;
		private String title;
		private String submitButtonTitle;
		private String hint;
		private String message;
		private boolean allowEmptyInput;
		private String emptyInputError;

		public Builder(Context context)
		{
			// Empty input is allowed unless allowEmptyInput(false) is called, and the submit label
			// starts from a string resource.
			allowEmptyInput = true;
			this.context = context;

			submitButtonTitle = context.getString(R.string.text_input_submit);
		}

		public Builder title(@StringRes int titleId)
		{
			return title(context.getString(titleId));
		}

		public Builder title(String title)
		{
			this.title = title;

			return this;
		}

		public Builder message(@StringRes int messageId)
		{
			return message(context.getString(messageId));
		}

		public Builder message(String message)
		{
			this.message = message;
			return this;
		}

		public Builder hint(@StringRes int hintId)
		{
			return hint(context.getString(hintId));
		}

		public Builder hint(String hint)
		{
			this.hint = hint;
			return this;
		}

		public Builder submitTitle(@StringRes int submitTitle)
		{
			return submitTitle(context.getString(submitTitle));
		}

		public Builder submitTitle(String submitTitle)
		{
			this.submitButtonTitle = submitTitle;
			return this;
		}

		public Builder allowEmptyInput(boolean allow) {
			this.allowEmptyInput = allow;
			return this;
		}

		/**
		 * This setter takes only a resource id, and the text is resolved straight away with the
		 * builder's context.
		 */
		public Builder emptyInputError(@StringRes int errorResId) {
			this.emptyInputError = context.getString(errorResId);
			return this;
		}

		public TextInputDialog build()
		{
			// The order matters: message fills the header slot, and hint comes before the submit
			// title, matching newInstance's parameters.
			return TextInputDialog.newInstance(title, message, hint, submitButtonTitle, allowEmptyInput, emptyInputError);
		}

		public TextInputDialog show(FragmentManager fragment, String tag)
		{
			TextInputDialog dialog = build();
			dialog.show(fragment, tag);
			return dialog;
		}
	}
}
