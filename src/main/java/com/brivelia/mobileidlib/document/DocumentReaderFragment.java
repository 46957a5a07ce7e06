/*
 * Lets the user pick an eID card or a passport, then runs a two-stage read: it navigates to an OCR
 * screen, and then to an NFC screen fed with the OCR screen's access key. Each screen reports back
 * through a fragment-result listener under its own request key. Those results go into the view
 * model, and its state LiveData drives render(). For each one-shot navigation state, render()
 * first resets the state to Idle, so a state that is delivered again cannot navigate twice. The
 * final DocumentReaderResult is posted under the caller's request key before the fragment pops
 * itself. Back and the footer cancel button both open a confirmation dialog.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.nfc.NfcReaderArgs;
import com.brivelia.mobileidlib.nfc.NfcReaderViewState;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

@ActivityScoped
public class DocumentReaderFragment extends BaseFragment<DocumentReaderViewModel>
{
    /**
     * Used both as the log tag and as the prefix of every request key below, so these keys read
     * apart from those of other screens.
     */
    private static final String ComponentName = "DocumentReaderFragment";

    /**
     * Passed to the OCR and NFC screens inside their args and listened for on the parent fragment
     * manager; onFragmentResult tells them apart by this exact string.
     */
    private static final String REQUEST_KEY_OCR = ComponentName + ".requestKeyOcr";
    private static final String REQUEST_KEY_NFC = ComponentName + ".requestKeyNfc";

    /**
     * Unlike the two keys above, this one is listened for on the child fragment manager, matching
     * the dialog that confirmCancel shows with this fragment as its host.
     */
    private static final String REQUEST_KEY_CONFIRM_CANCEL = ComponentName + ".confirmCancel";

    /**
     * Each radio button is looked up inside its own option container; selectDocType keeps them
     * mutually exclusive, not a RadioGroup.
     */
    private RadioButton radioButtonEid;
    private RadioButton radioButtonPassport;
    private Button buttonContinue;

    @Inject
    public DocumentReaderFragment() { super(); }

    // Fragment LifeCycle

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // A system back press does not leave the screen directly but asks for confirmation first.
        overrideOnBackPressed( this::confirmCancel );

        FragmentManager parentFragmentManager = getParentFragmentManager();
        // Registered in onCreate with this fragment as lifecycle owner, so a result posted while
        // the OCR or NFC screen is on top is still delivered once this fragment is started again.
        parentFragmentManager.setFragmentResultListener( REQUEST_KEY_OCR, this, this::onFragmentResult );
        parentFragmentManager.setFragmentResultListener( REQUEST_KEY_NFC, this, this::onFragmentResult );

        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.setFragmentResultListener( REQUEST_KEY_CONFIRM_CANCEL, this, this::onFragmentResult );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.document_reader_frag, container, false );

        // Observed with the view lifecycle owner, so the observer is torn down with the view and
        // the latest state is redelivered when the view is recreated after returning from OCR or
        // NFC.
        viewModel = this.support.getViewModel( DocumentReaderViewModel.class );
        viewModel.getState().observe( getViewLifecycleOwner(), this::render );
        DataBindingUtil.bind( view );

        ViewGroup radioButtonEidContainer = view.findViewById( R.id.document_reader_radio_eid );
        this.radioButtonEid = radioButtonEidContainer.findViewById( R.id.doc_type_radio_button );
        // false selects eID; the whole container row is the tap target, not only the radio button.
        radioButtonEidContainer.setOnClickListener( v -> selectDocType( false ) );

        ViewGroup radioButtonPassportContainer = view.findViewById( R.id.document_reader_radio_passport );
        this.radioButtonPassport = radioButtonPassportContainer.findViewById( R.id.doc_type_radio_button );
        radioButtonPassportContainer.setOnClickListener( v -> selectDocType( true ) );

        this.buttonContinue = view.findViewById( R.id.document_reader_button_continue );
        this.buttonContinue.setOnClickListener( v -> {
            // The selection is read before it is cleared, because selectDocType(null) unchecks
            // both buttons and disables Continue, which also blocks a second tap from starting OCR
            // twice.
            boolean isPassport = radioButtonPassport.isChecked();
            selectDocType( null );
            viewModel.startOcr( isPassport );
        } );

        view.<Button>findViewById( R.id.footer_button_cancel ).setOnClickListener( v -> confirmCancel() );

        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        setupToolbarWithNavController( view, R.id.document_reader_toolbar, false );

        DocumentReaderFragmentArgs args = DocumentReaderFragmentArgs.fromBundle( getArguments() );
        // Called after the render observer is attached in onCreateView, so any state that start()
        // emits reaches render().
        this.viewModel.start( args.getDocumentReaderArgs() );
    }

    // Utilities

    private void selectDocType( @Nullable Boolean isPassport ) {
        // Works as a three-way switch: null unchecks both and disables Continue; true checks only
        // passport; false checks only eID. Either non-null value enables Continue.
        radioButtonEid.setChecked( isPassport != null && !isPassport );
        radioButtonPassport.setChecked( isPassport != null && isPassport );

        buttonContinue.setEnabled( isPassport != null );
    }

    private void confirmCancel() {
        // The user's answer comes back as a fragment result under REQUEST_KEY_CONFIRM_CANCEL and
        // is handled in onFragmentResult.
        MessageDialogFragment.show( this, REQUEST_KEY_CONFIRM_CANCEL, MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
                getString( R.string.provisioningCancelConfirmMessage ), null,
                getString( R.string.actionInterrupt ), getString( R.string.actionContinue ) );
    }

    private void onFragmentResult( @NonNull String requestKey, @NonNull Bundle data ) {
        logger.log( ComponentName, String.format( "onFragmentResult: %s", requestKey ) );

        DocumentReaderViewModel viewModel = this.viewModel;

        switch( requestKey ) {
            case REQUEST_KEY_OCR: {
                DocumentOcrViewState.DocumentOcrResult result = getFragmentResult( DocumentOcrViewState.DocumentOcrResult.class, data );
                // An OCR result without a bacKey leaves the view model untouched, so the screen
                // simply stays in its current state.
                if( result.bacKey != null )
                    viewModel.ocrResult( result.args.isPassport(), result.bacKey );
                break;
            }
            case REQUEST_KEY_NFC: {
                NfcReaderViewState.NfcReaderResult result = getFragmentResult( NfcReaderViewState.NfcReaderResult.class, data );
                // MRZ data takes precedence. Without it, only an NFC-unavailable result cancels,
                // with true; any other result is ignored.
                if( result.getMrzData() != null )
                    viewModel.nfcResult( result.getMrzData() );
                else if( result.isNfcUnavailable() )
                    viewModel.cancel( true );
                break;
            }
            case REQUEST_KEY_CONFIRM_CANCEL:
                // Only the positive button cancels, and with false, unlike the NFC-unavailable
                // path above.
                if( MessageDialogFragment.isPositiveButtonResult( data ) )
                    viewModel.cancel( false );
                break;
            default:
                break;
        }
    }

    @Override
    protected void render( @NonNull ViewState state ) {
        logger.log( ComponentName, String.format("render: %s", state) );

        // Dismissed up front so that every state except Loading leaves the indicator hidden.
        support.getLoadingIndicator().dismiss();

        if( state instanceof DocumentReaderViewState.Idle ) {
            // Do nothing
        }
        else if( state instanceof DocumentReaderViewState.Loading ) {
            support.getLoadingIndicator().show();
        }
        else if( state instanceof DocumentReaderViewState.StartOcr ) {
            DocumentReaderViewState.StartOcr startOcr = (DocumentReaderViewState.StartOcr) state;
            // Resetting to Idle before navigating keeps this one-shot state from navigating again
            // when LiveData redelivers it to the recreated view.
            viewModel.setState( new DocumentReaderViewState.Idle() );

            // The third OCR argument is the negation of this test: it is false only when the args
            // type is TYPE_BAC_DOC_NUMBER.
            boolean isCitizen = DocumentReaderArgs.TYPE_BAC_DOC_NUMBER == this.viewModel.getArgsType();
            DocumentOcrArgs ocrArgs = new DocumentOcrArgs( REQUEST_KEY_OCR, startOcr.passport, !isCitizen );

            NavController navController = Navigation.findNavController( requireView() );
            DocumentReaderFragmentDirections.NavDocumentReaderToOcr directions = DocumentReaderFragmentDirections.navDocumentReaderToOcr( ocrArgs );

            navController.navigate( directions );
        }
        else if( state instanceof DocumentReaderViewState.StartNfc ) {
            DocumentReaderViewState.StartNfc startNfc = (DocumentReaderViewState.StartNfc) state;
            viewModel.setState( new DocumentReaderViewState.Idle() );

            // The NFC screen gets the document kind and the BAC key that the OCR step produced,
            // with TYPE_MRZ as its read type.
            NfcReaderArgs nfcReaderArgs = new NfcReaderArgs( REQUEST_KEY_NFC, startNfc.passport, NfcReaderArgs.TYPE_MRZ, startNfc.bacKey );

            NavController navController = Navigation.findNavController( requireView() );
            DocumentReaderFragmentDirections.NavDocumentReaderToNfc directions = DocumentReaderFragmentDirections.navDocumentReaderToNfc( nfcReaderArgs );

            navController.navigate( directions );
        }
        else if( state instanceof DocumentReaderViewState.DocumentReaderResult ) {
            DocumentReaderViewState.DocumentReaderResult result = (DocumentReaderViewState.DocumentReaderResult) state;
            viewModel.setState( new DocumentReaderViewState.Idle() );

            // Posted under the request key that the caller supplied in DocumentReaderArgs;
            // navigateUp then returns to that caller.
            setFragmentResult( DocumentReaderViewState.DocumentReaderResult.class, result.args.getRequestKey(), result );

            NavController navController = Navigation.findNavController( requireView() );
            navController.navigateUp();
        }
    }
}
