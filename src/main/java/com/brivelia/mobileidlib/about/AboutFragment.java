/*
 * Shows the About screen: the app version and links to the info, acknowledgements, help and
 * privacy pages. It observes the view model state and opens a MessageDialogFragment when a
 * SimpleError arrives. The dialog's fragment result comes back to onFragmentResult, which resets
 * the state to Idle. Browser launch failures feed into the same path by setting a SimpleError
 * state.
 */
package com.brivelia.mobileidlib.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.sms.SmsRetrieverHelper;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

@ActivityScoped
public class AboutFragment extends BaseFragment<AboutViewModel> {

    private static final String LOG_TAG = "AboutFragment";
    /**
     * Request key and tag of the error dialog; a second error while the dialog is still showing is
     * dropped by MessageDialogFragment.show.
     */
    private static final String DIALOG_REQUEST_KEY_ERROR = "AboutFragment.requestKeyError";

    @Inject
    public AboutFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The listener is registered in onCreate with this fragment as lifecycle owner, so it
        // stays in place for the fragment's whole life, including when a dialog shown earlier
        // publishes its result.
        super.onCreate(savedInstanceState);
        // El diálogo se muestra en el childFragmentManager, que es donde publica su resultado.
        getChildFragmentManager().setFragmentResultListener(DIALOG_REQUEST_KEY_ERROR, this, this::onFragmentResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logger.debug(LOG_TAG, "onCreateView");
        super.onCreateView(inflater,container,savedInstanceState);

        // Fetched before observing, because every later callback uses the viewModel field.
        viewModel = support.getViewModel(AboutViewModel.class);
        // Observed with the view lifecycle owner, so the observer goes away with the view and is
        // added again for the next one.
        viewModel.getState()
                .observe(getViewLifecycleOwner(), this::render);

        final View root = inflater.inflate(R.layout.about_fragment, container, false);

        DataBindingUtil.bind(root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logger.debug(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        BaseFragment.setupToolbarWithNavController(view, R.id.about_toolbar, true).setTitle(R.string.aboutTitle);

        View aboutVersionLayout = view.findViewById(R.id.layout_about_version);

        TextView aboutLayoutVersionText = aboutVersionLayout.findViewById(R.id.token_info_label);
        aboutLayoutVersionText.setVisibility(View.VISIBLE);
        // Fixed text, not read from package information.
        aboutLayoutVersionText.setText("1.39.0");

        // Tapping the version shows the app signatures in a toast, but only when the view model's
        // showVersionDetails returns true.
        aboutVersionLayout.setOnClickListener(v -> {
            if(viewModel.showVersionDetails()){
                Context context = requireContext();
                Toast.makeText(context, new SmsRetrieverHelper(context).getAppSignatures().toString(), Toast.LENGTH_LONG).show();
            }
        });

        // requireView works here because onViewCreated runs after onCreateView has returned the
        // root.
        NavController navController = Navigation.findNavController(requireView());

        view.findViewById(R.id.about_button_info)
                .setOnClickListener(v ->
                        navController.navigate(MainNavigationDirections.navGlobalToAboutInfo()));
        view.findViewById(R.id.about_button_ack)
                .setOnClickListener(v ->
                        navController.navigate(MainNavigationDirections.navGlobalToAboutAck()));
        view.findViewById(R.id.about_button_faq)
                .setOnClickListener(v -> launchUrl(getString(R.string.helpUrl)));
        view.findViewById(R.id.about_button_privacy)
                .setOnClickListener(v -> launchUrl(getString(R.string.privacyPolicyUrl)));

        viewModel.load(getContext());
    }

    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        logger.debug(LOG_TAG, "onFragmentResult: " + requestKey);
        // Whatever button closed the error dialog, the state goes back to Idle, so the stored
        // SimpleError is not rendered again and the dialog does not reopen when observation
        // restarts.
        if (DIALOG_REQUEST_KEY_ERROR.equals(requestKey)) {
            viewModel.getState().setValue(new ViewState.Idle());
        }
    }

    @Override
    protected void render(@NonNull ViewState state) {
        logger.log(LOG_TAG, "render: " + state.getClass().getName());
        if (state instanceof ViewState.Idle) {
            // En reposo no hay nada que mostrar.
        }
        else
        if (state instanceof ViewState.SimpleError) {
            // Normal AlertDialog with the default title, the exception message and only the
            // default OK button, which also makes it non-cancelable; a null message gives a dialog
            // with no message text.
            MessageDialogFragment.show(this, DIALOG_REQUEST_KEY_ERROR, MessageDialogFragment.LAYOUT_STYLE_NORMAL, null, ((ViewState.SimpleError)state).getError().getMessage(), null, null);
        }
    }

    private void launchUrl(String url) {
        try {
            // Any failure to start the viewer, such as no app handling the URL, becomes a
            // SimpleError and so an error dialog.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
        catch (Exception e) {
            logger.log(LOG_TAG, e.getMessage());
            viewModel.setState(new ViewState.SimpleError(e));
        }
    }
}
