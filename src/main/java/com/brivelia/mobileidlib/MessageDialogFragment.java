/*
 * Shows a one- or two-button message dialog and reports which button closed it as a fragment
 * result. Callers build a MessageDialogArguments bundle and pass it to show, which attaches the
 * dialog to the caller's child fragment manager, using the request key as the tag. The layout
 * style in the bundle chooses the path. The normal style builds an AlertDialog in onCreateDialog,
 * while the two custom styles inflate their own layout in onCreateView inside a plain dialog, with
 * getTheme and onStart adjusting its theme and width. Button clicks and cancels both end in
 * setResult, which publishes the button id and the optional serializable payload under the request
 * key.
 */
package com.brivelia.mobileidlib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.support.DaggerDialogFragment;

import java.io.Serializable;

import javax.inject.Inject;

public class MessageDialogFragment extends DaggerDialogFragment {

    private static final String LOG_TAG = "MessageDialogFragment";

    /**
     * Result bundle key holding the DialogInterface button constant, BUTTON_POSITIVE (-1) or
     * BUTTON_NEGATIVE (-2); read it through isPositiveButtonResult.
     */
    public static final String KEY_BUTTON_ID = "MDF.buttonId";

    private static final String ARG_REQUEST_KEY = "MDF.requestKey";
    private static final String ARG_LAYOUT_STYLE = "MDF.layoutStyle";
    private static final String ARG_TITLE = "MDF.title";
    private static final String ARG_MESSAGE = "MDF.message";
    private static final String ARG_POSITIVE_BUTTON = "MDF.positiveButton";
    private static final String ARG_NEGATIVE_BUTTON = "MDF.negativeButton";
    private static final String ARG_BUTTON_ORIENTATION = "MDF.buttonOrientation";
    private static final String ARG_POSITIVE_BUTTON_WARNING = "MDF.positiveButtonWarning";
    /**
     * Also used as the key in the result bundle, so the payload given in the arguments comes back
     * unchanged to the listener.
     */
    private static final String ARG_SERIALIZABLE_DATA = "MDF.SerializableData";

    /**
     * Any value other than 1 or 2 also takes this AlertDialog path, since isCustomLayout
     * recognizes only those two.
     */
    public static final int LAYOUT_STYLE_NORMAL = 0; // Layout AlertDialog
    public static final int LAYOUT_STYLE_CUSTOM_DIALOG = 1; // Layout Dialog
    public static final int LAYOUT_STYLE_CUSTOM_FULLSCREEN = 2; // Layout Dialog (fullscreen + toolbar)

    /**
     * Set by the members injector; onCancel and setResult log through it, so it must be injected
     * before the dialog can be cancelled or clicked.
     */
    @Inject protected Logger logger;

    /**
     * Parámetros personalizados para crear un MessageDialogFragment.
     */
    public static class MessageDialogArguments {
        /**
         * Handed to the fragment as its arguments object in show, so every setter writes straight
         * into the arguments the dialog will read.
         */
        private final Bundle bundle;

        /**
         * The request key serves as both the fragment tag and the result key; the layout style is
         * one of the LAYOUT_STYLE_* constants.
         */
        public MessageDialogArguments(@NonNull String requestKey, int layoutStyle) {
            bundle = new Bundle();
            bundle.putString(ARG_REQUEST_KEY, requestKey);
            bundle.putInt(ARG_LAYOUT_STYLE, layoutStyle);
        }

        @NonNull
        public String getRequestKey() {
            return bundle.getString(ARG_REQUEST_KEY);
        }

        /**
         * Each setter returns this for chaining. A null value is stored but reads back as null,
         * which the dialog treats as unset: default title, no message, default button label or no
         * negative button.
         */
        @NonNull
        public MessageDialogArguments setTitle(@Nullable String title) {
            bundle.putString(ARG_TITLE, title);
            return this;
        }

        @NonNull
        public MessageDialogArguments setMessage(@Nullable CharSequence message) {
            bundle.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        @NonNull
        public MessageDialogArguments setPositiveButton(@Nullable String positiveButton) {
            bundle.putString(ARG_POSITIVE_BUTTON, positiveButton);
            return this;
        }

        @NonNull
        public MessageDialogArguments setNegativeButton(@Nullable String negativeButton) {
            bundle.putString(ARG_NEGATIVE_BUTTON, negativeButton);
            return this;
        }

        /**
         * Only LinearLayout.VERTICAL changes anything, and only in the custom dialog style; any
         * other value, or none at all, gives horizontal right-to-left buttons.
         */
        @NonNull
        public MessageDialogArguments setButtonOrientation(int orientation) {
            bundle.putInt(ARG_BUTTON_ORIENTATION, orientation);
            return this;
        }

        /**
         * Puts the positive action on the warning-styled button instead of the regular one; only
         * the custom layouts read it.
         */
        @NonNull
        public MessageDialogArguments setPositiveButtonWarning(boolean warning) {
            bundle.putBoolean(ARG_POSITIVE_BUTTON_WARNING, warning);
            return this;
        }

        @NonNull
        public MessageDialogArguments setSerializableData(@Nullable Serializable data) {
            bundle.putSerializable(ARG_SERIALIZABLE_DATA, data);
            return this;
        }
    }

    /**
     * Only the fullscreen style swaps the theme; other styles and missing arguments keep the
     * DialogFragment default.
     */
    @Override
    @StyleRes public int getTheme() {
        Bundle args = getArguments();
        if ((args != null) && (args.getInt(ARG_LAYOUT_STYLE) == LAYOUT_STYLE_CUSTOM_FULLSCREEN)) {
            return R.style.AppTheme_FullscreenDialog;
        }
        return super.getTheme();
    }

    /**
     * For the normal style this defers to super, and the AlertDialog from onCreateDialog supplies
     * all the content.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (isCustomLayout(args)) {
            boolean fullscreenStyle = (args.getInt(ARG_LAYOUT_STYLE) == LAYOUT_STYLE_CUSTOM_FULLSCREEN);
            // The fullscreen style uses the layout with a toolbar; the custom dialog style uses
            // the compact one.
            View root = inflater.inflate((fullscreenStyle? R.layout.message_dialog_full : R.layout.message_dialog_main), container, false);

            if (fullscreenStyle) {
                BaseFragment.setupToolbar(root, R.id.message_dialog_toolbar, false, null);
            }

            // Textos: Título
            String title = args.getString(ARG_TITLE);
            ((TextView) root.findViewById(R.id.message_dialog_title)).setText(title != null ? title : getString(R.string.defaultTitle));

            // Textos: Mensaje
            CharSequence message = args.getCharSequence(ARG_MESSAGE);
            TextView messageView = root.findViewById(R.id.message_dialog_message);
            if (message != null) {
                messageView.setText(message);
            }
            else {
                // Hiding the scroll container, not just the text, removes the empty message area
                // entirely.
                root.findViewById(R.id.message_dialog_message_scroll).setVisibility(View.GONE);
            }

            // Botones: Positivo
            String positiveButton = args.getString(ARG_POSITIVE_BUTTON);
            // Picks which of the two positive buttons is used, then makes it visible; with no
            // label set, the text from the layout stays.
            Button positiveButtonView = root.findViewById(args.getBoolean(ARG_POSITIVE_BUTTON_WARNING)?
                    R.id.message_dialog_button_warning : R.id.message_dialog_button_positive);
            positiveButtonView.setVisibility(View.VISIBLE);
            if (positiveButton != null) {
                positiveButtonView.setText(positiveButton);
            }
            positiveButtonView.setOnClickListener(v -> handleOnClick(DialogInterface.BUTTON_POSITIVE));

            // Botones: Negativo
            String negativeButton = args.getString(ARG_NEGATIVE_BUTTON);
            Button negativeButtonView = root.findViewById(R.id.message_dialog_button_negative);
            // With no negative label, both the button and the spacer next to it are hidden,
            // leaving the positive button alone.
            if (negativeButton == null) {
                negativeButtonView.setVisibility(View.GONE);
                root.findViewById(R.id.message_dialog_button_space).setVisibility(View.GONE);
            }
            else {
                negativeButtonView.setText(negativeButton);
                negativeButtonView.setOnClickListener(v -> handleOnClick(DialogInterface.BUTTON_NEGATIVE));
            }

            // Only the compact dialog style adjusts message height and button order; the
            // fullscreen layout is used as inflated.
            if (!fullscreenStyle) {
                // En el layout normal el mensaje se ajusta a su contenido.
                View messageLayout = root.findViewById(R.id.message_dialog_message_layout);
                ViewGroup.LayoutParams messageLayoutParams = messageLayout.getLayoutParams();
                messageLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                messageLayout.setLayoutParams(messageLayoutParams);

                // Botones: Orientación
                if (args.getInt(ARG_BUTTON_ORIENTATION, -1) != LinearLayout.VERTICAL) {
                    // Botones en horizontal y en orden inverso (de derecha a izquierda).
                    LinearLayout buttonsLayout = root.findViewById(R.id.message_dialog_button_layout);
                    buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
                    buttonsLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }

            return root;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalStateException if the fragment has no arguments; show always sets them.
        Bundle args = requireArguments();

        Dialog alertDialog = null;
        if (isCustomLayout(args)) {
            // Custom styles get a plain dialog from DialogFragment, whose content is the view
            // returned by onCreateView.
            alertDialog = super.onCreateDialog(savedInstanceState);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

            // Textos: Título
            String title = args.getString(ARG_TITLE);
            // Same default as the custom layout: a missing title becomes the default title string.
            builder.setTitle(title != null? title : getString(R.string.defaultTitle));

            // Textos: Mensaje
            CharSequence message = args.getCharSequence(ARG_MESSAGE);
            if (message != null) {
                builder.setMessage(message);
            }

            // Botones: Positivo
            String positiveButton = args.getString(ARG_POSITIVE_BUTTON);
            // The listener receives the button constant as i, so one handler serves both buttons;
            // for example, the positive button passes -1.
            builder.setPositiveButton(positiveButton != null? positiveButton : getString(R.string.actionOk),
                    (dialogInterface, i) -> handleOnClick(i));

            // Botones: Negativo
            String negativeButton = args.getString(ARG_NEGATIVE_BUTTON);
            // With only one button, both the builder and the DialogFragment are made
            // non-cancelable, so back press cannot close it and the positive button is the only
            // way out.
            if (negativeButton == null) {
                builder.setCancelable(false);
                setCancelable(false);
            }
            else {
                builder.setNegativeButton(negativeButton,(dialogInterface, i) -> handleOnClick(i));
            }

            // show() builds the AlertDialog and also returns it for the final setup below.
            alertDialog = builder.show();
        }

        // Applies to every style: tapping outside never cancels, and only back press can, when the
        // dialog is cancelable.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // Only the compact custom style forces full width; the fullscreen style relies on its
        // theme, and the AlertDialog path keeps its own width.
        if ((args != null) && (args.getInt(ARG_LAYOUT_STYLE) == LAYOUT_STYLE_CUSTOM_DIALOG)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Se fuerza el ancho completo
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * Indica si se usa uno de los layouts propios en lugar de un AlertDialog.
     */
    private boolean isCustomLayout(@Nullable Bundle args) {
        if (args != null) {
            int layout = args.getInt(ARG_LAYOUT_STYLE);
            return ((layout == LAYOUT_STYLE_CUSTOM_DIALOG) || (layout == LAYOUT_STYLE_CUSTOM_FULLSCREEN));
        }
        return false;
    }

    /**
     * A cancel maps to the negative result when a negative button exists, otherwise to the
     * positive one. For example, a dialog with only "OK" closed by back press reports -1 as if OK
     * was tapped, while one with "Cancel" reports -2. The normal style without a negative button
     * is not cancelable, so the positive case arises only with the custom styles.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        logger.log(LOG_TAG, "onCancel");
        super.onCancel(dialog);
        Bundle arguments = getArguments();
        setResult((arguments != null) && (arguments.getString(ARG_NEGATIVE_BUTTON) != null) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * dismiss does not route through onCancel, so each click publishes exactly one result.
     */
    private void handleOnClick(int buttonResult) {
        dismiss();
        setResult(buttonResult);
    }

    private void setResult(int buttonResult) {
        logger.log(LOG_TAG, "setResult: " + buttonResult);

        Bundle args = getArguments();
        // Without a request key nothing is published. The result goes to the parent fragment
        // manager, which for dialogs opened through show is the container fragment's child
        // manager, so listeners must register there.
        if ((args != null) && args.containsKey(ARG_REQUEST_KEY)) {
            Bundle result = new Bundle();
            result.putInt(KEY_BUTTON_ID, buttonResult);
            String requestKey = args.getString(ARG_REQUEST_KEY);
            // The payload is copied even when it is null, so getSerializableData returns null for
            // dialogs without data.
            result.putSerializable(ARG_SERIALIZABLE_DATA, args.getSerializable(ARG_SERIALIZABLE_DATA));
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
    }

    /**
     * A missing button id reads as 0, which is not BUTTON_POSITIVE, so a bundle without it counts
     * as not positive.
     */
    public static boolean isPositiveButtonResult(@NonNull Bundle result) {
        return DialogInterface.BUTTON_POSITIVE == result.getInt(KEY_BUTTON_ID);
    }

    @Nullable
    public static Serializable getSerializableData(@NonNull Bundle result) {
        return result.getSerializable(ARG_SERIALIZABLE_DATA);
    }

    /**
     * Convenience overload for the common fields; button orientation, warning style and payload
     * keep their defaults.
     */
    public static boolean show(@NonNull Fragment containerFragment, @NonNull String requestKey, int layoutStyle, @Nullable String title, @Nullable CharSequence message, @Nullable String positiveButton, @Nullable String negativeButton) {
        return show(containerFragment, new MessageDialogArguments(requestKey, layoutStyle).setTitle(title).setMessage(message).setPositiveButton(positiveButton).setNegativeButton(negativeButton));
    }

    public static boolean show(@NonNull Fragment containerFragment, @NonNull MessageDialogArguments arguments) {
        FragmentManager fragmentManager = containerFragment.getChildFragmentManager();
        String requestKey = arguments.getRequestKey();

        // The request key is also the tag, so while a dialog with the same key is still attached
        // (for example after repeated renders), no second one is shown and false is returned.
        if (fragmentManager.findFragmentByTag(requestKey) == null) {
            DialogFragment newDialogFragment = new MessageDialogFragment();
            newDialogFragment.setArguments(arguments.bundle);
            newDialogFragment.show(fragmentManager, requestKey);
            return true;
        }

        return false;
    }

}
