/*
 * Lets callers read and report progress as a float value.
 */
package lv.synerix.mobileeid.device.card;

public interface ProgressSensor {
	
	public float getProgress();
	
	public void setProgress(float progress);

}
