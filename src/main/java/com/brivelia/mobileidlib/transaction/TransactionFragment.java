/*
 * Shows a transaction so the user can sign or deny it, building the screen from the operation's
 * transaction JSON. TxTransaction.fromJson parses that JSON separately in createRootView,
 * onViewCreated and getFinishActivityParameters. When parsing yields null, the screen keeps the
 * generic transaction title and starts no deadline timer. The view model holds the operation, the
 * force-PIN flag and the timeout state, and getFinishActivityParameters packs these into a Bundle.
 */
package com.brivelia.mobileidlib.transaction;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operation.TxTransaction;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment;

import javax.inject.Inject;

@ActivityScoped
public class TransactionFragment extends OperationAbstractFragment {

    @Inject
    public TransactionFragment() {
    }

    private static final String ComponentName = "TransactionFragment";

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container,
                                                      RetrievedOperation operation) {
        logger.log(ComponentName, "TransactionStarted");
        View mView = inflater.inflate(R.layout.transaction_frag, container, false);
        btnDeny = (Button) mView.findViewById(R.id.btnDeny);
        btnSign = (Button) mView.findViewById(R.id.btnSign);

        mLoadingMessage = getString(R.string.transDialog);
        mCancelMessage = getString(R.string.opCancelDialog);

        // Wraps the service name in HTML so Html.fromHtml renders it as a bold heading; "Shop"
        // becomes <h1><b>Shop</b></h1>.
        String serviceName = "<h1><b>" + operation.getServiceName() + "</b></h1>";
        String title = String.format(getResources().getString(R.string.transText), serviceName);

        String txTrans = operation.getTransactionData();
        logger.log(ComponentName, txTrans);
        TxTransaction tx = TxTransaction.fromJson(txTrans, logger);
        if (tx != null) {
            boolean isAuthentication = "authentication".equals(tx.getTransactionType());
            // Once parsed, the title is formatted with an empty string because the service name is
            // shown in transService instead. Any type other than "authentication" uses the signing
            // texts.
            title = String.format(getResources().getString(isAuthentication ? R.string.rawAuthText : R.string.rawSignText), "");

            ((TextView)mView.findViewById(R.id.transService)).setText(Html.fromHtml(serviceName, Html.FROM_HTML_MODE_COMPACT));
            ((TextView)mView.findViewById(R.id.transMessage)).setText(tx.message);
            ((TextView)mView.findViewById(R.id.transCode)).setText(tx.code);

            // Params are optional; without them force-PIN is left unset and no countdown starts.
            if (tx.params != null) {
                viewModel.setForcePin(tx.params.forcePin);

                TextView deadline = mView.findViewById(R.id.transDeadline);
                int timeoutMsg = isAuthentication ? R.string.rawAuthTimeoutOccurred : R.string.rawSignTimeoutOccurred;
                // Passes the remaining time in milliseconds: a deadline 30000 ms after now starts
                // a 30-second countdown, and a deadline already past gives a negative value.
                deadlineTimerHelper.startTimer(deadline, tx.params.deadline - System.currentTimeMillis(), timeoutMsg);
            }
        }

        ((TextView) mView.findViewById(R.id.transTitle)).setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = setupToolbarWithNavController(view, R.id.trans_toolbar, false);
        RetrievedOperation operation = viewModel.getOperation();
        if (operation != null) {
            // Parses again because the toolbar exists only after the view is created; the toolbar
            // title is left unchanged when parsing fails or the type is null.
            TxTransaction tx = TxTransaction.fromJson(operation.getTransactionData(), logger);
            String type = tx != null ? tx.getTransactionType() : null;
            if (type != null) {
                toolbar.setTitle(getString("authentication".equals(type) ? R.string.rawAuthTitle : R.string.rawSignTitle));
            }
        }
    }

    @Override
    public Bundle getFinishActivityParameters() {
        Bundle params = new Bundle();

        RetrievedOperation operation = viewModel.getOperation();
        params.putString("SERVICE_NAME_EXTRA", operation.getServiceName());
        // RawSignature operations report RAW_SIGN_OPERATION; every other operation type reports
        // TRANSACTION_OPERATION.
        params.putString("OPERATION_TYPE_EXTRA", operation.getOperation().getType() == Operation.Type.RawSignature ? "RAW_SIGN_OPERATION" : "TRANSACTION_OPERATION");
        TxTransaction tx = TxTransaction.fromJson(operation.getTransactionData(), logger);
        // Null when the transaction data doesn't parse.
        params.putString("TRANSACTION_TYPE_EXTRA", tx != null ? tx.getTransactionType() : null);
        params.putBoolean("TRANSACTION_TIMEOUT_EXTRA", viewModel.isTimeout());

        return params;
    }
}
