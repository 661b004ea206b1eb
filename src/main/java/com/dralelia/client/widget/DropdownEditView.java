/*
 * Wraps an EditText whose click can open a modal list popup offering parallel arrays of choices
 * and values. The popup is anchored to a separate view. Rows are drawn by an optional delegate or
 * by the stock one-line layout. A pick is stored, passed to the listener and then the popup
 * closes.
 */
package com.dralelia.client.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

/**
 * Custom drop-down view
 */
public class DropdownEditView<Choice, Value> {

    public interface OnChoiceSelectedListener<Choice, Value> {
        void onChoiceSelected(int position, Choice choice, Value value);
    }

    public interface DropdownEditViewDelegate<Choice, Value> {
        View getView(Choice choice, Value value, View convertView, ViewGroup parent);
    }

    /**
     * Optional row renderer; when it is null, rows fall back to the adapter's default view.
     */
    DropdownEditViewDelegate<Choice, Value> delegate;
    View.OnClickListener onClickListener;
    private EditText view;
    private View popupAnchor;

    private Choice selectedChoice;
    private Value selectedValue;

    public DropdownEditView(EditText view, View popupAnchor, DropdownEditViewDelegate<Choice, Value> delegate) {
        this.view = view;
        this.popupAnchor = popupAnchor;
        this.delegate = delegate;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Does nothing when choices is null. Values must be at least as long as choices, because both
     * the row renderer and the click handler index the two arrays with the same position.
     */
    public void showPopup(Choice choices[], Value values[], OnChoiceSelectedListener<Choice, Value> onItemSelected) {
        if (choices != null) {
            ArrayAdapter<Choice> listAdapter = new ArrayAdapter<Choice>(view.getContext(), android.R.layout.simple_list_item_1, choices) {
                @Override
                @NonNull
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view;
                    if (delegate != null) {
                        // The delegate sees both the choice and its paired value, while the
                        // default view shows only the choice's toString text.
                        view = delegate.getView(choices[position], values[position], convertView, parent);
                    } else {
                        view = super.getView(position, convertView, parent);
                    }
                    return view;
                }
            };

            ListPopupWindow popupWindow = new ListPopupWindow(view.getContext());
            popupWindow.setAdapter(listAdapter);

            popupWindow.setOnItemClickListener((parent, view1, position, id) -> {
                // The selected pair is recorded only when a listener was given, but the popup is
                // dismissed either way.
                if (onItemSelected != null) {
                    selectedChoice = choices[position];
                    selectedValue = values[position];
                    onItemSelected.onChoiceSelected(position, choices[position], values[position]);
                }
                popupWindow.dismiss();
            });
            popupWindow.setAnchorView(popupAnchor);
            // Modal, so the popup takes all touch and key input and a touch outside it dismisses
            // it.
            popupWindow.setModal(true);
            popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
            popupWindow.setDropDownGravity(Gravity.BOTTOM);

            popupWindow.show();
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        view.setOnClickListener(onClickListener);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
