/*
 * Shows the result screen after an operation ends. It picks the icon, toolbar title, heading and
 * detail text from the navigation arguments, then closes itself after a fixed delay or on back
 * press. The finish action is compared with the package-prefixed names built by Actions. The
 * operation type extra selects one of four kinds, and for raw signing the transaction type and the
 * timeout flag refine the wording. Closing either finishes the activity or navigates to the
 * credentials screen, depending on an application option.
 */
package com.brivelia.mobileidlib.operationfinished;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

@ActivityScoped
public class OperationFinishedFragment
    extends BaseFragment<BaseViewModel>
{
    private final static String ComponentName = "OperationFinishedFragment";

    /**
     * OPERATION_TYPE_EXTRA is the key in the finish extras, and the four constants after it are
     * its expected values.
     */
    public static final String OPERATION_TYPE_EXTRA   = "OPERATION_TYPE_EXTRA";
    public static final String RAW_SIGN_OPERATION     = "RAW_SIGN_OPERATION";
    public static final String AUTH_OPERATION         = "AUTH_OPERATION";
    public static final String PDF_OPERATION          = "PDF_OPERATION";
    public static final String TRANSACTION_OPERATION  = "TRANSACTION_OPERATION";

    /**
     * These keys read the service name, PDF name, transaction type and timeout flag from the same
     * extras bundle.
     */
    public static final String SERVICE_NAME_EXTRA     = "SERVICE_NAME_EXTRA";
    public static final String PDF_NAME_EXTRA         = "PDF_NAME_EXTRA";
    public static final String TRANSACTION_TYPE_EXTRA = "TRANSACTION_TYPE_EXTRA";
    public static final String TRANSACTION_TIMEOUT_EXTRA = "TRANSACTION_TIMEOUT_EXTRA";

    /**
     * Supplies the status strings that the finish action is compared with.
     */
    @Inject
    Actions     actions;

    private Handler closeHandler;

    @Inject
    public OperationFinishedFragment()
    {
        // The handler is bound to the main looper so the delayed close runs on the UI thread. Its
        // callbacks are removed in `onDestroyView` and `onDestroy`.
        closeHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The callback lives as long as this fragment, so a system back press takes the same close
     * path as the timer.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(
            this,
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    OperationFinishedFragment.this.onBackPressed();
                }
            });
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(
            R.layout.operation_finished_frag, container, false);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onViewCreated(
        final View view,
        final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = setupToolbarWithNavController(view, R.id.op_finished_toolbar, false);

        // getBoolean returns false when the timeout key is absent. Only the exact transaction type
        // "authentication" selects the auth wording for raw signing.
        Bundle arguments = getArguments();
        OperationFinishedFragmentArgs args = OperationFinishedFragmentArgs.fromBundle(arguments);
        String operationstatus = args.getFinishAction();
        Bundle opextras = args.getFinishExtras();
        String optype = opextras.getString(OPERATION_TYPE_EXTRA);
        boolean isAuthentication = "authentication".equals(
            opextras.getString(TRANSACTION_TYPE_EXTRA));
        boolean isTimeout = opextras.getBoolean(TRANSACTION_TIMEOUT_EXTRA);

        ImageView image = view.findViewById(R.id.opFinishIcon);
        TextView title  = view.findViewById(R.id.opFinishStatus);
        TextView text   = view.findViewById(R.id.opFinishDetail);
        Resources res   = getResources();
        // If the operation type matches none of the four kinds, the title and text stay empty and
        // only the icon reflects the status.
        String resource_title = "";
        String resource_text  = "";
        int resource_image    = R.drawable.ic_finished;

        logger.log(ComponentName, new LogMessageBuilder("OperationFinished")
            .put("OperationStatus", operationstatus)
            .put("Operationtype", optype)
            .build());

        if (operationstatus.equals(actions.getSuccess())) {
            if (optype.equals(AUTH_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.authTitle));
                // The service name is wrapped in HTML and passed as the format argument. For
                // example, "Bank" becomes "<h1><b>Bank</b></h1>" inside authSuccessText and is
                // rendered by Html.fromHtml below.
                String serviceName = "<h1><b>" + opextras.getString(SERVICE_NAME_EXTRA) + "</b></h1>";
                resource_title = res.getString(R.string.authSuccessTitle);
                resource_text  = String.format(
                    getResources().getString(R.string.authSuccessText),
                    serviceName);
            } else if (optype.equals(PDF_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.docTitle));
                resource_title = res.getString(R.string.docSuccessTitle);
                String docName = "<b>" + opextras.getString(PDF_NAME_EXTRA) + "</b>";
                resource_text  = String.format(
                    getResources().getString(R.string.docSuccessText),
                    docName);
            } else if (optype.equals(TRANSACTION_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.transTitle));
                resource_title = res.getString(R.string.transSuccessTitle);
                // String.format with no arguments still parses the resource as a format string, so
                // a literal percent sign in it must be written as %%.
                resource_text  = String.format(
                    getResources().getString(R.string.transSuccessText));
            } else if (optype.equals(RAW_SIGN_OPERATION)) {
                // For raw signing, isAuthentication picks the auth or the sign variant of every
                // text, including the toolbar title.
                @StringRes int rsoTitle = isAuthentication ?
                    R.string.rawAuthTitle : R.string.rawSignTitle;

                toolbar.setTitle(res.getString(rsoTitle));
                resource_title = res.getString(
                    isAuthentication ?
                        R.string.rawAuthSuccessTitle : R.string.rawSignSuccessTitle
                );
                String serviceName = "<h1><b>"
                    + opextras.getString(SERVICE_NAME_EXTRA)
                    + "</b></h1>";
                resource_text  = String.format(
                    getResources().getString(
                        isAuthentication ?
                            R.string.rawAuthSuccessText : R.string.rawSignSuccessText
                    ),
                    serviceName);
            }
        } else if (operationstatus.equals(actions.getCanceled())) {
            // Cancelled and failed results both use the error icon, set before the type check.
            resource_image = R.drawable.ic_finished_error;
            if (optype.equals(AUTH_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.authTitle));
                resource_title = res.getString(R.string.authCancelTitle);
                resource_text  = String.format(getResources().getString(R.string.authCancelText));
            } else if (optype.equals(PDF_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.docTitle));
                resource_title = res.getString(R.string.docCancelTitle);
                String docName = "<b>" + opextras.getString(PDF_NAME_EXTRA) + "</b>";
                resource_text  = String.format(
                    getResources().getString(R.string.docCancelText),
                    docName);
            } else if (optype.equals(TRANSACTION_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.transTitle));
                resource_title = res.getString(R.string.transCancelTitle);
                resource_text  = String.format(
                    getResources().getString(R.string.transCancelText));
            } else if (optype.equals(RAW_SIGN_OPERATION)) {
                @StringRes int rsoTitle = isAuthentication ?
                    R.string.rawAuthTitle : R.string.rawSignTitle;

                toolbar.setTitle(res.getString(rsoTitle));
                resource_title = res.getString(
                    isAuthentication ?
                        R.string.rawAuthCancelTitle : R.string.rawSignCancelTitle
                );
                resource_text  = String.format(
                    getResources().getString(
                        isAuthentication ?
                            R.string.rawAuthCancelText : R.string.rawSignCancelText
                    ));
            }
        } else { // operationstatus.equals(actions.getFailure())
            // Any finish action that is neither success nor canceled lands here, not only the
            // failure action.
            resource_image = R.drawable.ic_finished_error;
            if (optype.equals(AUTH_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.authTitle));
                resource_title = res.getString(R.string.authFailTitle);
                resource_text  = String.format(
                    getResources().getString(R.string.authFailText));
            } else if (optype.equals(PDF_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.docTitle));
                resource_title = res.getString(R.string.docFailTitle);
                String docName = "<b>" + opextras.getString(PDF_NAME_EXTRA) + "</b>";
                resource_text  = String.format(
                    getResources().getString(R.string.docFailText),
                    docName);
            } else if (optype.equals(TRANSACTION_OPERATION)) {
                toolbar.setTitle(res.getString(R.string.transTitle));
                resource_title = res.getString(R.string.transFailTitle);
                resource_text  = String.format(
                    getResources().getString(R.string.transFailText));
            } else if (optype.equals(RAW_SIGN_OPERATION)) {
                @StringRes int rsoTitle = isAuthentication ?
                    R.string.rawAuthTitle : R.string.rawSignTitle;

                toolbar.setTitle(res.getString(rsoTitle));

                // The timeout flag matters only for raw signing. For example, transaction type
                // "authentication" with a timeout shows rawAuthTitle, rawAuthTimeoutTitle and
                // rawAuthTimeoutText.
                if (isTimeout) {
                    resource_title = res.getString(
                        isAuthentication ?
                            R.string.rawAuthTimeoutTitle : R.string.rawSignTimeoutTitle
                    );
                    resource_text  = String.format(
                        getResources().getString(
                            isAuthentication ?
                                R.string.rawAuthTimeoutText : R.string.rawSignTimeoutText
                        ));
                } else {
                    resource_title = res.getString(
                        isAuthentication ?
                            R.string.rawAuthFailTitle : R.string.rawSignFailTitle
                    );
                    resource_text  = String.format(
                        getResources().getString(
                            isAuthentication ?
                                R.string.rawAuthFailText : R.string.rawSignFailText
                        ));
                }
            }
        }

        // Html.fromHtml in legacy mode turns the <b> and <h1> tags built above into formatting;
        // plain resource text passes through unchanged.
        image.setImageResource(resource_image);
        title.setText(Html.fromHtml(resource_title, Html.FROM_HTML_MODE_LEGACY));
        text.setText(Html.fromHtml(resource_text, Html.FROM_HTML_MODE_LEGACY));

        // Schedules the same close path as the back button after the fixed delay, in milliseconds
        // as postDelayed expects.
        closeHandler.postDelayed(this::onBackPressed, BaseApplication.OPERATION_FINISHED_CLOSE_TIMER_DURATION);
    }

    /**
     * getActivity can return null once the fragment is detached, hence the check. The navigation
     * branch needs a live view, which removing the handler callbacks in onDestroyView keeps the
     * timer from violating.
     */
    private void onBackPressed() {
        logger.log(ComponentName, "onBackPressed");
        if (ApplicationOptions.operationFinishedExitOnClose()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            NavController navController = Navigation.findNavController(requireView());
            navController.navigate(OperationFinishedFragmentDirections.navOperationFinishedToCredentials());
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending automatic close, which is posted again when the view is recreated.
        closeHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        logger.log(ComponentName, "onDestroy");
        // Also drops pending callbacks when the fragment is destroyed without its view being torn
        // down first.
        closeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Left empty because all content comes from the navigation arguments, not from view-model
     * state.
     */
    @Override
    protected void render(ViewState viewState) {

    }

    /**
     * Builds the three finish action names by prefixing the app's package name. For package
     * "com.example.app" the success action is "com.example.app.OPERATION_SUCCESS_ACTION".
     */
    public static class Actions {
        private String success;
        private String failure;
        private String canceled;

        @Inject
        public Actions(Context context) {
            success  = context.getPackageName() + ".OPERATION_SUCCESS_ACTION";
            failure  = context.getPackageName() + ".OPERATION_FAILURE_ACTION";
            canceled = context.getPackageName() + ".OPERATION_CANCELLED_ACTION";
        }

        public String getSuccess()  { return success; }
        public String getFailure()  { return failure; }
        public String getCanceled() { return canceled; }
    }
}
