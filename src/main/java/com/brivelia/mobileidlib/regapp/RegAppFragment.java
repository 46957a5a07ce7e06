/*
 * Runs a registration flow inside a WebView owned by RegAppViewModel, and turns each state the
 * view model emits into navigation, dialogs, SMS retrieval, external intents or a download.
 * onViewCreated prepares the view model's WebView and posts a LoadUrl state only when the argument
 * session id differs from the model's; render then loads it. The WebView is added to the container
 * in onResume and removed in onPause, so the same instance survives view recreation such as
 * rotation. Results from the document reader, the error dialogs and the eID scan info screen
 * return through listeners registered in onCreate and are routed by onFragmentResult.
 */
package com.brivelia.mobileidlib.regapp;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.webkit.URLUtilCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.basedependencies.WebViewMutableContext;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewState;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.document.DocumentReaderViewState;
import com.brivelia.mobileidlib.eidscan.EidScanHelper;
import com.brivelia.mobileidlib.eidscan.EidScanInfoFragment;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import javax.inject.Inject;

@ActivityScoped
public class RegAppFragment extends BaseFragment<RegAppViewModel> {
	/**
	 * Tag passed as the first argument of every logger call in this class.
	 */
	private final static String ComponentName = "RegAppFragment";

	/**
	 * Parent of the view model's WebView while resumed; the WebView is added in onResume and
	 * removed in onPause.
	 */
	private LinearLayout webViewContainer;
	/**
	 * Overlay driven by render: shown for a busy RegAppLoading, HandleError and HandleEidScanInfo,
	 * and hidden by every state that falls into the final else branch.
	 */
	private View loadingView;

	@Inject
	public RegAppFragment() { }

	/**
	 * Listeners are tied to the fragment's lifecycle, not the view's, so they stay registered
	 * across view recreation. REQUEST_KEY_MRZ, the key handed to the document reader in
	 * openDocumentReader, is registered on the parent manager. The other three keys are registered
	 * on the child manager, which matches the dialogs and the info screen that render shows with
	 * this fragment as host.
	 */
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// NOTE: Registrar listeners aquí para que se destruyan
		// cuando el fragment se destruye completamente.

		overrideOnBackPressed(this::navigateToMain);

		final FragmentManager fm = getParentFragmentManager();
		fm.setFragmentResultListener(REQUEST_KEY_MRZ, this, this::onFragmentResult);

		final FragmentManager cfm = getChildFragmentManager();

		cfm.setFragmentResultListener(REQUEST_KEY_MRZ_ERROR, this, this::onFragmentResult);
		cfm.setFragmentResultListener(MESSAGE_ERROR, this, this::onFragmentResult);
		// onFragmentResult compares against the same literal, so the two must change together.
		cfm.setFragmentResultListener("EidScanInfoFragment.requestKey", this, this::onFragmentResult);
	}

	/**
	 * The state is observed with the view lifecycle owner, so render is only called while a view
	 * exists. A new view re-subscribes to the view model's current state.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		logger.log(ComponentName, "onCreateView");

		final View root = inflater.inflate(R.layout.reg_app_frag, container, false);

		// Must be assigned here, because onViewCreated, onResume and onPause all dereference
		// viewModel.
		viewModel = support.getViewModel(RegAppViewModel.class);
		viewModel.getState().observe(getViewLifecycleOwner(), this::render);

		webViewContainer = root.findViewById(R.id.reg_app_web_view_container);

		final Button cancelButton = root.findViewById(R.id.footer_button_cancel);
		cancelButton.setOnClickListener(v -> navigateToMain());

		loadingView = root.findViewById(R.id.reg_app_loading);
		// Gives the overlay the main background colour so the page beneath it is covered while it
		// is shown.
		loadingView.setBackgroundColor(getResources().getColor(R.color.v2023_background_main, null));

		return root;
	}

	/**
	 * Decides whether this is a fresh navigation or a recreation of the same one. With argument id
	 * 6 and model id 5, sameSession is false, so a LoadUrl state is posted. If loadSession is also
	 * false, load is false and the model's id becomes 6, so a later rotation compares 6 with 6 and
	 * posts nothing. A recreation keeps whatever page the WebView already shows.
	 */
	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		logger.log(ComponentName, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);

		setupToolbarWithNavController(view, R.id.reg_app_toolbar, false);

		final RegAppFragmentArgs args = RegAppFragmentArgs.fromBundle(requireArguments());

		final boolean sameSession = (args.getSessionId() == viewModel.getSessionId());

		logger.log(ComponentName, "onViewCreated: sameSession: " + sameSession + ", args: " + args.getSessionId() + ", model: " + viewModel.getSessionId());

		// NOTE: Requiere base context antes de crear el WebView!
		WebViewMutableContext.getInstance().setBaseContext(requireActivity());

		final boolean load = sameSession || args.getLoadSession();

		final WebView webView = viewModel.initWebView(load);
		final WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		RegAppOperation.adjustSmsAuthWebView(webSettings);

		// A single client instance acts as both the WebViewClient and the DownloadListener, and is
		// given the logger and the view model.
		final RegAppWebViewClient client = new RegAppWebViewClient(logger, viewModel);

		webView.setWebViewClient(client);
		webView.setDownloadListener(client);

		if (!sameSession) {
			// NOTE: Un nuevo URL lo simulamos como un transición de estado para que
			// se cargue solo si no se está inicializando como resultado de una rotación
			// u otros casos de recrear el fragment sin cambiar el estado.

			viewModel.setState(new RegAppViewState.LoadUrl(
				args.getLoadUrl(),
				args.getLoadSession()
			));

			// Only a plain (non-loadSession) navigation records its id in the model. With
			// loadSession true, the stored id is left as it was.
			if (!args.getLoadSession()) {
				viewModel.setSessionId(args.getSessionId());
			}
		}
	}

	/**
	 * MESSAGE_ERROR and REQUEST_KEY_MRZ_ERROR key the dialogs shown by render; REQUEST_KEY_MRZ
	 * keys the document reader result.
	 */
	private final static String MESSAGE_ERROR = "RegAppFragment.error";
	private final static String REQUEST_KEY_MRZ = "RegAppFragment.requestKeyMrz";
	private final static String REQUEST_KEY_MRZ_ERROR = "RegAppFragment.requestKeyMrzError";

	/**
	 * An MRZ result passes its passport and BAC key to the view model. On the data-mismatch
	 * dialog, the positive button opens the reader again and any other answer reports failure as
	 * (false, null). Results from the connection-error dialog and the eID scan info screen both
	 * leave the flow through navigateToMain.
	 */
	private void onFragmentResult(final String requestKey, final Bundle bundle) {
		logger.log(ComponentName, "onFragmentResult: " + requestKey);

		if (REQUEST_KEY_MRZ.equals(requestKey)) {
			final DocumentReaderViewState.DocumentReaderResult result = getFragmentResult(DocumentReaderViewState.DocumentReaderResult.class, bundle);
			viewModel.onDocumentReaderResult(result.passport, result.bacKey);
		} else if (REQUEST_KEY_MRZ_ERROR.equals(requestKey)) {
			if (MessageDialogFragment.isPositiveButtonResult(bundle)) {
				openDocumentReader();
			} else {
				viewModel.onDocumentReaderResult(false, null);
			}
		} else if (MESSAGE_ERROR.equals(requestKey)) {
			navigateToMain();
		} else if ("EidScanInfoFragment.requestKey".equals(requestKey)) {
			navigateToMain();
		}
	}

	/**
	 * Reattaches the view model's WebView, filling the container, each time the fragment resumes.
	 * If the model holds no WebView there is nothing to show, so the flow ends with
	 * navigateToMain.
	 */
	@Override
	public void onResume() {
		logger.log(ComponentName, "onResume");

		final WebView webView = viewModel.getWebView();

		if (webView != null) {
			// Set again on every resume so the WebView's context points at the activity that
			// currently hosts the fragment.
			WebViewMutableContext.getInstance().setBaseContext(requireActivity());

			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
			);

			webViewContainer.addView(webView, params);
		} else {
			navigateToMain();
		}

		super.onResume();
	}

	/**
	 * Removing the WebView here lets onResume add it to a container again, including the container
	 * of a recreated view. The secure-window flag that a RegAppLoading state may have set is
	 * cleared on the way out.
	 */
	@Override
	public void onPause() {
		logger.log(ComponentName, "onPause");

		webViewContainer.removeAllViews();

		support.setWindowSecure(false);

		super.onPause();
	}

	/**
	 * Dismisses the global loading indicator for every state and then handles exactly one branch.
	 * Branches that launch something (document reader, eID scan, browser, download) first replace
	 * the state with RegAppLoading. As a result, the action state is no longer the latest value
	 * that a re-attached observer receives, and the action does not repeat after view recreation.
	 */
	@Override
	protected void render(final ViewState state) {
		logger.log(ComponentName, "render: " + state);

		support.getLoadingIndicator().dismiss();

		if (state instanceof RegAppViewState.RegAppLoading) {
			final RegAppViewState.RegAppLoading loading = (RegAppViewState.RegAppLoading) state;

			loadingView.setVisibility(loading.isBusy() ? View.VISIBLE : View.GONE);

			// The window's secure flag follows the isSecurePage value of the current loading
			// state.
			support.setWindowSecure(loading.isSecurePage());

		} else if (state instanceof RegAppViewState.HandleOperation) {
			final RegAppViewState.HandleOperation operationState = (RegAppViewState.HandleOperation) state;
			// If the credentials view model already holds an identity, the operation identified by
			// osu is loaded here. Otherwise the operation is handed to the credentials screen, and
			// cookies are kept (false).
			final CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);
			final Object credentialsState = credentialsViewModel.getState().getValue();

			if (credentialsState instanceof CredentialsViewState.WithIdentity) {
				final CredentialsViewState.WithIdentity withIdentity = (CredentialsViewState.WithIdentity) credentialsState;

				viewModel.loadOperation(
					withIdentity.getIdentity(),
					operationState.getOsu()
				);
			} else {
				credentialsViewModel.resetOperation(operationState.getOsu(), false);
				navigateToCredentials(false);
			}

		} else if (state instanceof RegAppViewState.HandleRetrievedOperation) {
			final RegAppViewState.HandleRetrievedOperation retrieved = (RegAppViewState.HandleRetrievedOperation) state;
			final CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);

			// The identity and operation go to the credentials view model, and navigation keeps
			// the session cookies.
			credentialsViewModel.postState(new CredentialsViewState.OperationLoaded(
				retrieved.identity,
				retrieved.operation
			));

			navigateToCredentials(false);

		} else if (state instanceof RegAppViewState.HandleAccount) {
			final RegAppViewState.HandleAccount handleAccount = (RegAppViewState.HandleAccount) state;
			final AccountInfo accountInfo = handleAccount.getAccountInfo();

			logger.log(ComponentName, "handleAccount: info: " + accountInfo);

			// Account info is optional: null only skips storing it, and the flow still returns to
			// main.
			if (accountInfo != null) {
				final CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);

				credentialsViewModel.setAccountInfo(accountInfo);
			}

			navigateToMain();

		} else if (state instanceof RegAppViewState.IcaoReadDocument) {
			final RegAppViewState.IcaoReadDocument icaoReadDocument = (RegAppViewState.IcaoReadDocument) state;

			// seteamos el estado para que se muestre el spinner de carga
			viewModel.setState(new RegAppViewState.RegAppLoading(true, false));

			// A non-empty message shows the data-mismatch dialog, whose answer returns on
			// REQUEST_KEY_MRZ_ERROR. A null or empty message opens the reader directly.
			if (icaoReadDocument.message != null && icaoReadDocument.message.length() != 0) {
				final String errorText = getString(R.string.mrzReaderErrorMessageDataMismatch);

				MessageDialogFragment.show(
					this,
					REQUEST_KEY_MRZ_ERROR,
					MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
					getString(R.string.mrzReaderErrorTitle),
					errorText,
					getString(R.string.actionContinue),
					getString(R.string.actionCancel)
				);
			} else {
				openDocumentReader();
			}

		} else if (state instanceof RegAppViewState.HandleError) {
			// The overlay stays visible behind the connection-error dialog, which has no button
			// labels. Any result on MESSAGE_ERROR ends the flow.
			loadingView.setVisibility(View.VISIBLE);

			MessageDialogFragment.show(
				this,
				MESSAGE_ERROR,
				MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
				getString(R.string.ConnectionException_title),
				getString(R.string.ConnectionException_message),
				null,
				null
			);

		} else if (state instanceof RegAppViewState.HandleEidScanInfo) {
			loadingView.setVisibility(View.VISIBLE);

			EidScanInfoFragment.show(this, true);

		} else if (state instanceof RegAppViewState.Cancelled) {
			navigateToMain();

		} else {
			// Every state handled below hides the overlay first.
			loadingView.setVisibility(View.GONE);

			if (state instanceof RegAppViewState.Idle) {
				// Sin acción adicional
			}

			else if (state instanceof RegAppViewState.SmsAuthenticate) {
				// Starts the Play services SMS Retriever, which waits a limited time for a
				// matching incoming message.
				final SmsRetrieverClient client = SmsRetriever.getClient(requireActivity());
				client.startSmsRetriever();
			}

			else if (state instanceof RegAppViewState.SmsCode) {
				final RegAppViewState.SmsCode smsCode = (RegAppViewState.SmsCode) state;

				final WebView webView = viewModel.getWebView();
				// The code is injected into the page through script. The result is not used, hence
				// the null callbacks.
				final String js = RegAppOperation.getSmsAuthJavascript(smsCode.getCode());

				// NOTE: No es necesario esperar una respuesta
				RegAppOperation.evalJavascript(logger, webView, js, null, null);
			}

			else if (state instanceof RegAppViewState.LoadUrl) {
				final RegAppViewState.LoadUrl loadUrl = (RegAppViewState.LoadUrl) state;

				viewModel.onLoadUrl(loadUrl);

				// Al cargar una URL nueva, se resetea el SMS correspondiente al URL anterior
				viewModel.resetPendingSmsCode();

				final SmsRetrieverClient client = SmsRetriever.getClient(requireActivity());
				// The retriever is restarted for each new URL, so a code for the new page can
				// still be received.
				client.startSmsRetriever();
			}

			else if (state instanceof RegAppViewState.HandleMobileIdReissue) {
				final RegAppViewState.HandleMobileIdReissue reissue = (RegAppViewState.HandleMobileIdReissue) state;

				final NavController navController = Navigation.findNavController(requireView());

				// With Welcome on the back stack, Welcome is told to start a reissue, the stack is
				// popped to it, and the WebView is blanked with cookies cleared. Otherwise the
				// credentials screen gets the operation flagged for reissue (true) and cookies are
				// cleared.
				if (isOnBackStack(navController, R.id.welcome_fragment)) {
					// Si el fragment de Welcome está en el BackStack, significa
					// que el usuario vino de ese fragment (regApp), y al cancelar
					// regApp debe regresar al mismo sin pasar por un nuevo Welcome.

					final WelcomeViewModel welcomeViewModel = support.getViewModel(WelcomeViewModel.class);

					welcomeViewModel.startRegAppReissue();

					navController.navigateUp();

					resetWebView(true);

				} else {
					final CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);

					credentialsViewModel.resetOperation(reissue.getOsu(), true);

					navigateToCredentials(true);
				}

			}

			else if (state instanceof RegAppViewState.HandleEidScan) {
				final RegAppViewState.HandleEidScan eidScanState = ((RegAppViewState.HandleEidScan) state);

				viewModel.setState(new RegAppViewState.RegAppLoading(true, false));

				// An ACTION_VIEW intent opens the scan URI. If no app can handle it, the info
				// screen state is posted; any other failure becomes HandleError. After a
				// successful launch, the flow ends unless EidScanHelper accepts the stored
				// identity.
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW, eidScanState.uri);
					startActivity(intent);

					if (!EidScanHelper.checkEidScanIdentityValid(requireContext(), logger)) {
						navigateToMain();
					}

				} catch (final ActivityNotFoundException e) {
					viewModel.setState(new RegAppViewState.HandleEidScanInfo());

				} catch (final Exception e) {
					viewModel.setState(new RegAppViewState.HandleError(e));
				}
			}

			else if (state instanceof RegAppViewState.OpenInBrowser) {
				final RegAppViewState.OpenInBrowser openInBrowser = ((RegAppViewState.OpenInBrowser) state);

				// A non-busy loading state hides the overlay. A device with no handler for the URI
				// only logs the failure.
				viewModel.setState(new RegAppViewState.RegAppLoading(false, false));

				final Intent intent = new Intent(Intent.ACTION_VIEW, openInBrowser.uri);

				try {
					startActivity(intent);
				} catch (final ActivityNotFoundException e) {
					logger.log(ComponentName, "openInBrowser: no activity for uri");
				}
			}

			else if (state instanceof RegAppViewState.DownloadFile) {
				final RegAppViewState.DownloadFile download = ((RegAppViewState.DownloadFile) state);

				viewModel.setState(new RegAppViewState.RegAppLoading(false, false));

				// The WebView's cookies for this URL and the page's user agent are copied onto the
				// DownloadManager request, so the download runs in the same session as the page.
				final String url = download.uri.toString();

				final CookieManager cookieManager = CookieManager.getInstance();
				final String cookies = cookieManager.getCookie(url);

				logger.log(ComponentName, "contentDisposition: " + download.contentDisposition);

				// The name is first guessed by URLUtil. On API levels up to UPSIDE_DOWN_CAKE it is
				// replaced by the URLUtilCompat guess from the same URL, disposition and MIME
				// type.
				String fileName = URLUtil.guessFileName(url, download.contentDisposition, download.mimetype);

				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					fileName = URLUtilCompat.guessFileName(url, download.contentDisposition, download.mimetype);
				}

				final DownloadManager.Request request = new DownloadManager.Request(download.uri);

				request.allowScanningByMediaScanner();

				request.addRequestHeader("Cookie", cookies);
				request.addRequestHeader("User-Agent", download.userAgent);

				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				// Saved under the public Downloads directory, with a system notification shown
				// while the file downloads and after it completes.
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

				final DownloadManager downloadManager = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);

				downloadManager.enqueue(request);

				Toast.makeText(
					requireActivity(),
					getString(R.string.downloadingFileMessage, fileName),
					Toast.LENGTH_LONG
				).show();
			}
		}
	}

	/**
	 * Common exit used by the back handler, the cancel button, both dialog results, HandleAccount
	 * and Cancelled. The Welcome check mirrors the HandleMobileIdReissue branch, and both routes
	 * clear session cookies.
	 */
	private void navigateToMain() {
		final NavController navController = Navigation.findNavController(requireView());

		if (isOnBackStack(navController, R.id.welcome_fragment)) {
			// Si el fragment de Welcome está en el BackStack, significa
			// que el usuario vino de ese fragment (regApp), y al cancelar
			// regApp debe regresar al mismo sin pasar por un nuevo Welcome.

			navController.navigateUp();

			resetWebView(true);

		} else {
			// No hay opción de regresar a Welcome: ir a la pantalla de credenciales

			navigateToCredentials(true);
		}
	}

	/**
	 * Navigates first, then blanks the WebView. Passing false keeps the session cookies, as render
	 * does when it hands an operation over to the credentials screen.
	 */
	private void navigateToCredentials(final boolean clearCookies) {
		Navigation.findNavController(requireView()).navigate(R.id.nav_global_to_credentials);
		resetWebView(clearCookies);
	}

	/**
	 * Loading about:blank stops the current page so it is not shown the next time the WebView is
	 * attached. Only session cookies are removed, persistent ones stay, and the null argument
	 * means no completion callback.
	 */
	private void resetWebView(final boolean clearCookies) {
		logger.log(ComponentName, "resetWebView: " + clearCookies);

		final WebView webView = viewModel.getWebView();
		if (webView != null) {
			webView.loadUrl("about:blank");
		}

		if (clearCookies) {
			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeSessionCookies(null);
		}
	}

	/**
	 * The result key passed here is the one listened for in onCreate, so the reader's result
	 * reaches onFragmentResult.
	 */
	private void openDocumentReader() {
		final DocumentReaderArgs args = new DocumentReaderArgs(
			REQUEST_KEY_MRZ,
			DocumentReaderArgs.TYPE_BAC_DOC_NUMBER
		);

		Navigation.findNavController(requireView()).navigate(
			MainNavigationDirections.navGlobalToDocumentReader(args)
		);
	}
}
