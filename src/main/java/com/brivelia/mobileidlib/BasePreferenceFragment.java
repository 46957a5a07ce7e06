/*
 * Abstract base for preference screens that mirrors the lifecycle wiring of BaseFragment on top of
 * PreferenceFragmentCompat. Because this class does not extend a Dagger fragment, onAttach
 * requests injection itself, and then builds a FragmentSupport from the three injected fields.
 * Each later lifecycle callback forwards to that support object. On resume, the subclass's render
 * is invoked again with the view model's current state when a dialog was dismissed.
 */
package com.brivelia.mobileidlib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BasePreferenceFragment<V extends BaseViewModel> extends PreferenceFragmentCompat {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Factory for getting the error handler for the given sequence error.
     */
    @Inject
    ErrorHandlerFactory errorHandlerFactory;

    /**
     * Used to log messages.
     */
    @Inject
    protected Logger logger;

    /**
     * Never assigned here. Subclasses must set it, or the resume-time re-render is skipped.
     */
    protected V viewModel;

    protected FragmentSupport support;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // Injection must run before the FragmentSupport is built two lines below, or it would
        // receive null factories and logger.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // support is only created here, so no lifecycle callback may run before onAttach without
        // throwing a NullPointerException.
        support = new FragmentSupport(errorHandlerFactory, logger, viewModelFactory, this);
        support.onAttach();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support hook runs after super for onAttach and onCreate, but before super in onStart
        // through onDetach.
        support.onCreate();
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        support.onCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract void render(ViewState viewState);

    @CallSuper
    @Override
    public void onStart() {
        support.onStart();
        super.onStart();
    }

    @CallSuper
    @Override
    public void onResume() {
        support.onResume();

        // getValue can be null when no state was ever set or posted, and render then receives
        // null.
        if (viewModel != null && support.isActiveDialogDismissed()) {
            render(viewModel.getState().getValue());
        }

        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        support.onPause();
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        support.onStop();
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        support.onDestroyView();
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        support.onDestroy();
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        support.onDetach();
        super.onDetach();
    }

}
