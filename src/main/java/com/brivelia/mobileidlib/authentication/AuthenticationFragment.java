/*
 * Builds the screen where the user allows or denies an authentication request for a named service.
 * createRootView inflates the layout, fills the inherited button and message fields, and writes
 * the service name into the prompt text. onViewCreated then attaches the toolbar, and
 * getFinishActivityParameters packs the operation type and service name for the finishing step.
 */
package com.brivelia.mobileidlib.authentication;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment;

import javax.inject.Inject;

@ActivityScoped
public class AuthenticationFragment extends OperationAbstractFragment {

    private static String ComponentName = "AuthenticationFragment";

    @Inject
    public AuthenticationFragment() {
    }

    @Override
    protected View createRootView(LayoutInflater inflater,
                                  ViewGroup container,
                                  RetrievedOperation operation) {
        // Logged before inflation, so the start is recorded even if building the view fails.
        logger.log(ComponentName, "TransactionStarted");
        View root = inflater.inflate(R.layout.authentication_frag, container, false);

        btnDeny = (Button) root.findViewById(R.id.btnDeny);
        btnSign = (Button) root.findViewById(R.id.btnAllow);

        mLoadingMessage = getString(R.string.authDialog);
        mCancelMessage = getString(R.string.opCancelDialog);

        TextView textView = root.findViewById(R.id.textAuth);
        // The resource text is joined to the heading pattern before formatting, so any literal
        // percent sign in that string must be written as %% or format will fail.
        textView.setText(
                Html.fromHtml(
                        String.format("<h1><b>%s</b></h1>" +
                                getResources().getString(R.string.authText), operation.getServiceName()),
                        Html.FROM_HTML_MODE_LEGACY)
        );

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called after the base setup so the toolbar is attached to a fully prepared view.
        setupToolbarWithNavController(view, R.id.auth_toolbar, false);
    }

    @Override
    public Bundle getFinishActivityParameters() {
        Bundle bundle = new Bundle();
        // Reads the operation from the shared view model, so it must already be set; a null
        // operation throws on getServiceName.
        RetrievedOperation operation = viewModel.getOperation();

        bundle.putString("OPERATION_TYPE_EXTRA", "AUTH_OPERATION");
        bundle.putString("SERVICE_NAME_EXTRA", operation.getServiceName());

        return bundle;
    }
}
