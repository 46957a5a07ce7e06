/*
 * Abstract dialog fragment that forwards each lifecycle callback, from attach to detach, to a
 * FragmentSupport built from the injected error handler factory, logger and view-model factory.
 * Subclasses implement render and may set viewModel. On resume, the current state is rendered
 * again once support reports that its active dialog was dismissed.
 */
package com.brivelia.mobileidlib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

public abstract class BaseDialogFragment<V extends BaseViewModel> extends DaggerDialogFragment {
    private static final String LOG_TAG = BaseDialogFragment.class.getSimpleName();

    @Inject
    ErrorHandlerFactory errorHandlerFactory;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    protected Logger logger;

    protected FragmentSupport support;
    protected V viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach performs the injection, so the fields are set only after it. Every later
        // callback uses support, so each one depends on onAttach having run first.
        support = new FragmentSupport(errorHandlerFactory, logger, viewModelFactory, this);
        support.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        support.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        support.onCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        support.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        support.onResume();

        // Skipped while viewModel is still null, so a subclass that never sets it is never
        // rendered from here.
        if (viewModel != null && support.isActiveDialogDismissed()) {
            render(viewModel.getState().getValue());
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        support.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        support.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        support.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        support.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        support.onDetach();
        super.onDetach();
    }

    /**
     * Receives the view model's current state when the fragment resumes after a dismissed dialog.
     */
    protected abstract void render(ViewState viewState);
}
