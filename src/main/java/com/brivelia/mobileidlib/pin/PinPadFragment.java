/*
 * Numeric PIN keypad that turns button taps into calls on a single PinPadInteractionListener for
 * digits 0 to 9, backspace and close. onCreateView wires every button to keyPressed with its key
 * code, and keyPressed gives haptic feedback and then dispatches on that code. The listener is set
 * from outside through setListener and dropped in onDetach.
 */
package com.brivelia.mobileidlib.pin;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivelia.mobileidlib.R;

public class PinPadFragment extends Fragment {

    /**
     * These negative codes sit outside the digit range 0 to 9, so one int can carry either a digit
     * or a control key.
     */
    private static final int KEY_BACK = -1;
    private static final int KEY_CLOSE = -2;

    private ImageButton mBackSpace;
    private TextView mBtn0, mBtn1, mBtn2, mBtn3, mBtn4, mBtn5, mBtn6, mBtn7, mBtn8, mBtn9;
    private TextView mClose;

    /**
     * May be null before setListener or after onDetach. Presses are then ignored, apart from the
     * haptic tap.
     */
    private PinPadInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.pin_pad_layout, container, false);
        mBackSpace = root.findViewById(R.id.pin_pad_delete);
        mBtn0 = root.findViewById(R.id.pin_pad_0);
        mBtn1 = root.findViewById(R.id.pin_pad_1);
        mBtn2 = root.findViewById(R.id.pin_pad_2);
        mBtn3 = root.findViewById(R.id.pin_pad_3);
        mBtn4 = root.findViewById(R.id.pin_pad_4);
        mBtn5 = root.findViewById(R.id.pin_pad_5);
        mBtn6 = root.findViewById(R.id.pin_pad_6);
        mBtn7 = root.findViewById(R.id.pin_pad_7);
        mBtn8 = root.findViewById(R.id.pin_pad_8);
        mBtn9 = root.findViewById(R.id.pin_pad_9);
        mClose = root.findViewById(R.id.pin_pad_close);

        mBackSpace.setOnClickListener(view -> keyPressed(KEY_BACK, view));
        mBtn0.setOnClickListener(view -> keyPressed(0, view));
        mBtn1.setOnClickListener(view -> keyPressed(1, view));
        mBtn2.setOnClickListener(view -> keyPressed(2, view));
        mBtn3.setOnClickListener(view -> keyPressed(3, view));
        mBtn4.setOnClickListener(view -> keyPressed(4, view));
        mBtn5.setOnClickListener(view -> keyPressed(5, view));
        mBtn6.setOnClickListener(view -> keyPressed(6, view));
        mBtn7.setOnClickListener(view -> keyPressed(7, view));
        mBtn8.setOnClickListener(view -> keyPressed(8, view));
        mBtn9.setOnClickListener(view -> keyPressed(9, view));
        mClose.setOnClickListener(view -> keyPressed(KEY_CLOSE, view));

        return root;
    }

    public void setListener(PinPadInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Uses mClose, which is assigned in onCreateView, so this must be called only after the view
     * exists.
     */
    public void enableCloseButton() {
        mClose.setEnabled(true);
        mClose.setText(R.string.verifyPinCloseButton);
    }

    private void keyPressed(int key, View view) {
        // Feedback comes before the listener check, so a tap vibrates even when nothing handles
        // it.
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if (mListener == null) {
            return;
        }
        if (key == KEY_BACK) {
            mListener.onBackspacePressed();
        } else if (key == KEY_CLOSE) {
            mListener.onClosePressed();
        } else {
            // Any code other than the two control keys is passed on as a digit.
            mListener.onNumberPressed(key);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops the keypad from calling into a host it no longer
        // belongs to.
        mListener = null;
    }

    public interface PinPadInteractionListener {
        void onNumberPressed(int number);

        void onClosePressed();

        void onBackspacePressed();
    }
}
