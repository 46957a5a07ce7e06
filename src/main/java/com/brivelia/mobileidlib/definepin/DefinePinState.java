package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface DefinePinState extends ViewState {
  int[] getPin();


  /**
   * Keeps the given array without copying it, so callers must not change the array after building
   * a state.
   */
  class Base implements DefinePinState {
    private final int[] pin;

    public Base(int[] pin) {
      this.pin = pin;
    }

    @Override
    public int[] getPin() {
      return pin;
    }
  }

  /**
   * The current state of a PIN entry in two steps (define and verify)
   *
   * It contains 2 PINs, where the second PIN can not be filled if the first PIN is not filled yet
   * or has less than max number of digits entered.
   */
  class DefiningPin extends Base {
    /**
     * The confirming entry. It stays empty until the first entry reaches the configured size.
     */
    private final int[] pin2;

    DefiningPin() {
      this(new int[0], new int[0]);
    }

    DefiningPin(int[] pin, int[] pin2) {
      super(pin);
      this.pin2 = pin2;
    }

    public int[] getPin2() {
      return pin2;
    }
  }


  /**
   * The final state of PIN entry and verification
   */
  class DefinePinResult extends ViewState.WithResult implements DefinePinState {
    public final DefinePinArgs args;
    public final int[] pin;

    /**
     * The second flag passed to WithResult is always false here. A canceled result carries a null
     * pin.
     */
    public DefinePinResult(DefinePinArgs args, boolean canceled, int[] pin) {
      super(canceled, false);
      this.args = args;
      this.pin = pin;
    }

    @Override
    public int[] getPin() {
      return pin;
    }

    @Override
    public String toString() {
      return args.getPasswordId();
    }
  }

  class WeakPin extends Base {
    WeakPin(int[] pin) {
      super(pin);
    }
  }

  class MismatchedPins extends Base {
    MismatchedPins(int[] pin) {
      super(pin);
    }
  }

  class StrictPinPolicyViolation extends Base {
    StrictPinPolicyViolation(int[] pin) {
      super(pin);
    }
  }


  /**
   * Keeps the attempted pin together with the failure raised while storing it.
   */
  class SetPinError extends Base implements ViewState.WithError {
    private final Throwable error;

    SetPinError(int[] pin, Throwable error) {
      super(pin);
      this.error = error;
    }

    @Override
    public Throwable getError() {
      return error;
    }
  }

}
