/*
 * Drives two-step PIN entry: the user types a PIN, types it again, and the pair is checked and
 * then stored. setArgs must run first. It picks the PasswordConfig whose pinSize bounds both
 * entries and puts an empty DefiningPin into the inherited state LiveData; until then, addNumber
 * and deleteNumber do nothing. Each keystroke replaces the state with a new DefiningPin. When the
 * second entry is full, verifyPin grades the PIN off the main thread and posts a result, weak,
 * policy or error state.
 */
package com.brivelia.mobileidlib.definepin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.definepin.DefinePinState.DefinePinResult;
import com.brivelia.mobileidlib.definepin.DefinePinState.DefiningPin;
import com.brivelia.mobileidlib.definepin.DefinePinState.MismatchedPins;
import com.brivelia.mobileidlib.definepin.DefinePinState.SetPinError;
import com.brivelia.mobileidlib.definepin.DefinePinState.StrictPinPolicyViolation;
import com.brivelia.mobileidlib.definepin.DefinePinState.WeakPin;
import com.brivelia.mobileidlib.definepin.pinquality.PinQualityVerifier;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.util.ArrayUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

import lombok.val;

public class DefinePinViewModel extends BaseViewModel {

  /**
   * Grades a matching PIN as VALID, WEAK or INVALID; only a VALID PIN is stored without further
   * user action.
   */
  private final PinQualityVerifier pinQualityPolicy;
  /**
   * Null until setArgs runs; addNumber and add read its pinSize.
   */
  @Nullable
  private IdentityManagerOptions.PasswordConfig passwordConfig;
  private final IdentityManagerProvider identityManagerProvider;
  private DefinePinArgs args;


  @Inject
  public DefinePinViewModel(PinQualityVerifier pinQualityPolicy, IdentityManagerProvider identityManagerProvider) {
    this.pinQualityPolicy = pinQualityPolicy;
    this.identityManagerProvider = identityManagerProvider;
    this.state = new MutableLiveData<>();
  }

  protected DefinePinArgs getArgs() {
    return args;
  }

  /**
   * Resetting the state here discards any digits typed under earlier args.
   */
  public void setArgs(DefinePinArgs args) {
    this.args = args;
    this.passwordConfig = IdentityManagerOptions.PasswordConfig.byId(args.getPasswordId());
    this.state.setValue(new DefiningPin());
  }

  public IdentityManagerOptions.PasswordConfig getPasswordConfig() {
    return passwordConfig;
  }

  /**
   * Adds an input digit at the current cursor place in the pin entry
   * <b>Advances the cursor to the next place</b>
   *
   * @param digit Digit to add
   * @return the position of the recently added digit, -1 if can't be set.
   */
  public int addNumber(int digit) {
    // Input is taken only while a DefiningPin is showing, so keys pressed during verification, or
    // while a result or error is shown, are ignored.
    if (!(state.getValue() instanceof DefiningPin)) return -1;
    val previous = (DefiningPin) state.getValue().typed();
    val current = add(previous, digit);
    state.setValue(current);
    // add returns the same object when both entries are already full, so this identity check keeps
    // the same pair from being verified twice. Example with pinSize 4: pin {1,2,3,4} and pin2
    // {1,2,3}, then adding 4 fills pin2 and starts verifyPin.
    if (current != previous && current.getPin2().length == passwordConfig.pinSize) {
      verifyPin(current);
    }
    // Counts the digits in both entries: 8 in the example above, and 5 right after the first digit
    // of the second entry.
    return current.getPin().length + current.getPin2().length;
  }


  private void verifyPin(DefiningPin current) {
    int[] pin = current.getPin();
    int[] pin2 = current.getPin2();
    // Comparison and grading run on the computation scheduler, and the new state is set on the
    // main thread, because LiveData.setValue must be called there.
    Single
        .fromCallable(() -> {
          // A mismatch is reported before grading, so the quality verifier only sees pairs that
          // agree.
          if (!Arrays.equals(pin, pin2))
            return new MismatchedPins(pin);
          switch (pinQualityPolicy.verifyPin(ArrayUtils.asList(pin))) {
            case VALID:
              // Storing happens only for a VALID PIN; a WEAK one waits for weakPinAccepted.
              identityManagerProvider.setPassword(args.getPasswordId(), pin);
              return new DefinePinResult(args, false, pin);
            case WEAK:
              return new WeakPin(pin);
            case INVALID:
              return new StrictPinPolicyViolation(pin);
          }
          return null;
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> state.setValue(result),
            error -> state.setValue(new SetPinError(pin, error))
        )
    ;
  }

  /**
   * Removes the digit near the current cursor place in the pin entry
   * <b>Moves the cursor back if the value was in the current position of the cursor</b>
   */
  public void deleteNumber() {
    if (!(state.getValue() instanceof DefiningPin)) return;
    val current = remove((DefiningPin) state.getValue().typed());
    state.setValue(current);
  }

  /**
   * Restarts with both entries empty, so after a mismatch or a rejected PIN the user retypes both
   * entries.
   */
  public void errorProcessed() {
    state.setValue(new DefiningPin());
  }

  public void weakPinAccepted(@NonNull WeakPin pin) {
    // Takes the PIN from the WeakPin state and stores it as it is, without grading it again.
    int[] pinCopy = pin.getPin();
    Single
        .fromCallable(() -> {
          identityManagerProvider.setPassword(args.getPasswordId(), pinCopy);
          return new DefinePinResult(args, false, pinCopy);
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> state.setValue(result),
            error -> state.setValue(new SetPinError(pinCopy, error))
        )
    ;
  }

  public void canceled() {
    // A canceled result carries a null PIN, so getPin returns null for it.
    state.setValue(new DefinePinResult(args, true, null));
  }


  private DefiningPin add(DefiningPin current, int digit) {
    int[] pin = current.getPin();
    int[] pin2 = current.getPin2();
    // Digits fill the first entry up to pinSize and then the second; a digit typed when both are
    // full leaves the state unchanged.
    if (pin.length < passwordConfig.pinSize) {
      pin = ArrayUtils.append(pin, digit);
      return new DefiningPin(pin, pin2);
    } else if (pin2.length < passwordConfig.pinSize) {
      pin2 = ArrayUtils.append(pin2, digit);
      return new DefiningPin(pin, pin2);
    } else {
      return current;
    }
  }

  private DefiningPin remove(DefiningPin current) {
    int[] pin = current.getPin();
    int[] pin2 = current.getPin2();
    // Deletion undoes entry in reverse: the second entry loses its last digit first, and the first
    // entry shrinks only once the second is empty. With both empty, nothing changes.
    if (pin2.length > 0) {
      pin2 = ArrayUtils.remove(pin2);
      return new DefiningPin(pin, pin2);
    } else if (pin.length > 0) {
      pin = ArrayUtils.remove(pin);
      return new DefiningPin(pin, pin2);
    } else {
      return current;
    }
  }

}
