package com.brivelia.mobileidlib.dispacher;

import com.brivelia.mobileidlib.FragmentSupport;

public interface ErrorHandlerFactory {

    /**
     * Called while the support is being built; the handler may use its dialogs only when it
     * handles an error.
     */
    ErrorHandler errorHandlerFor(FragmentSupport support);
}
