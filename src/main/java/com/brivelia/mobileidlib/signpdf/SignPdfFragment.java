/*
 * Shows a document to be signed inside an operation flow. createRootView fills a web view from
 * Base64 HTML in the operation input, shows the service name and wires a button that saves the
 * document from its URL through the system DownloadManager. The alias and URL read there are kept
 * in fields so that downloadFile and getFinishActivityParameters can use them later. onSign lets
 * signing go ahead only when the terms switch is on. Before Android 13 the download waits for the
 * write storage permission, which is granted through the launcher callback.
 */
package com.brivelia.mobileidlib.signpdf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment;

import java.io.File;

import javax.inject.Inject;

@ActivityScoped
public class SignPdfFragment extends OperationAbstractFragment{
    private static final String ComponentName = "SignPdfFragment";
    /**
     * Null until createRootView binds it, and onSign reads it, so onSign depends on the view
     * having been built.
     */
    private SwitchCompat acceptTerms;
    /**
     * Both are set from the operation input in createRootView and stay null when the input lacks
     * them; downloadFile uses both, and the finish parameters carry the title.
     */
    private String mPdfUrl;
    private String mPdfTitle;

    /**
     * Registered in a field initializer so that registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. A grant goes
     * straight on to downloadFile, and a refusal only shows a toast.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    downloadFile();
                } else {
                    Toast.makeText(getContext(), R.string.docDownloadNoPermTitle, Toast.LENGTH_SHORT).show();
                }
            });

    @Inject
    public SignPdfFragment() {}


    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container, RetrievedOperation retrievedOperation) {
        logger.log(ComponentName, "TransactionStarted");

        final View rootView = inflater.inflate(R.layout.sign_pdf_webview_frag, container, false);
        WebView webDocumentView = rootView.findViewById(R.id.webViewDoc);

        Operation operation = retrievedOperation.getOperation();

        String documentInfoHtml = (String) operation.getInput().get("document_info/html");
        if (documentInfoHtml != null) {

            // Base64.decode throws IllegalArgumentException on malformed input. The bytes become a
            // String in the platform default charset, which is UTF-8 on Android.
            byte[] data = Base64.decode(documentInfoHtml, Base64.DEFAULT);
            String htmlText = new String(data);
            WebSettings webSettings = webDocumentView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            // A null base URL leaves the page with no origin to resolve relative links against,
            // and the UTF-8 argument matches how the bytes were decoded.
            webDocumentView.loadDataWithBaseURL(
                    null,
                    htmlText,
                    "text/html",
                    "UTF-8",
                    null
            );
        } else {
            // Without HTML in the input the web view takes no space, and only the text, terms
            // switch and download button remain.
            webDocumentView.setVisibility(View.GONE);
        }

        btnDeny = rootView.findViewById(R.id.btnDeny);
        btnSign = rootView.findViewById(R.id.btnSign);
        mLoadingMessage = getString(R.string.docDialog);
        mCancelMessage = getString(R.string.opCancelDialog);

        TextView textPdf = rootView.findViewById(R.id.textPdf);
        acceptTerms = rootView.findViewById(R.id.pdfTermsSwitch);
        Button downloadPdfButton = rootView.findViewById(R.id.downloadPdfButton);

        mPdfTitle = (String) operation.getInput().get("document_alias");
        mPdfUrl = (String) operation.getInput().get("document_url");

        // The service name is wrapped in bold tags and substituted into the docText resource, then
        // the whole string is parsed as HTML, so a service named Payroll appears in bold inside
        // the sentence.
        final String text = String.format(getResources().getString(R.string.docText), "<b>" + retrievedOperation.getServiceName() + "</b>");
        textPdf.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        downloadPdfButton.setText(mPdfTitle);

        // The write permission is requested only when it is not yet granted. Once it is granted,
        // the launcher callback starts the download. From Android 13 the legacy permission no
        // longer applies, so the download starts directly.
        downloadPdfButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadFile();
                return;
            }
            int permissionCheck = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                downloadFile();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarWithNavController(view, R.id.pdf_toolbar, false);
    }

    @Override
    public Bundle getFinishActivityParameters(){
        final Bundle parameters = new Bundle();
        parameters.putString("OPERATION_TYPE_EXTRA", "PDF_OPERATION");
        parameters.putString("PDF_NAME_EXTRA", mPdfTitle);

        return parameters;
    }

    @Override
    protected boolean onSign() {
        // Returns false after a short toast while the terms switch is off, and true otherwise;
        // this is the only condition checked here before signing.
        if(!acceptTerms.isChecked()){
            Toast.makeText(getContext(),R.string.termsNotAccepted, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void downloadFile(){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mPdfUrl));
        request.setDescription("");
        request.setTitle(mPdfTitle);
        request.allowScanningByMediaScanner();
        // The notification stays after the download completes, so the user can still see the
        // finished file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the public Downloads directory under a name derived from the title
        // by downloadFileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(mPdfTitle));
        // Enqueueing hands the request to the system service, which runs the download in the
        // background; the returned id is not kept.
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        //Start download
        downloadManager.enqueue(request);
    }

    /**
     * Keeps only the last path segment of the title, so the result names a file directly in
     * Downloads: "docs/contract.pdf" becomes "contract.pdf". The names "." and ".." become "_" and
     * "__", and a null title stays null.
     */
    private static String downloadFileName(String title) {
        if (title == null) {
            return null;
        }
        String name = new File(title).getName();
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name;
    }
}
