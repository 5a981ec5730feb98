/*
 * Shows a styled dialog holding one text field. Pressing the add button passes the typed text, as
 * a URL, to a new StationFetcher built with the same context; cancel only closes the dialog.
 */
package com.zenvotor.jamaica.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.util.StationFetcher;

public final class DialogAdd {

    public static void show(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        // Null parent because the dialog supplies the container once the view is set.
        View view = inflater.inflate(R.layout.dialog_add_station, null);

        // initialize the dialogs edittext
        AppCompatEditText editText = view.findViewById(R.id.dialog_add_station_input);

        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_add_station_button, (dialogInterface, i) -> {
            // getText can return null; an empty string still passes this check and is fetched.
            if (editText.getText() != null) {
                String url = editText.getText().toString();
                new StationFetcher(context).execute(url);
            }
        });

        builder.setNegativeButton(R.string.dialog_generic_button_cancel, (dialogInterface, i) -> { });

        builder.show();
    }
}
