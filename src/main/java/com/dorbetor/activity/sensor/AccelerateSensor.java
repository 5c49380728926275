/*
 * Listens to the accelerometer between start and stop. Each reading's acceleration magnitude,
 * minus standard gravity, is compared with a threshold. onShake fires when the threshold is passed
 * and more than a second has gone since the last reported shake.
 */
package com.dorbetor.activity.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Reports a shake of the phone (the audio group's "shake for another group"). */
public class AccelerateSensor implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/**
	 * The threshold is in m/s² on top of gravity; a phone at rest gives about 0.
	 */
	private static final float SHAKE_THRESHOLD = 15f;
	private static final long MIN_INTERVAL = 1000L;

	private final SensorManager sensorManager;
	private OnShakeListener listener;
	/**
	 * lastShake starts at 0, so the first strong reading always passes the interval check.
	 */
	private long lastShake;

	public AccelerateSensor(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer, nothing is registered and onShake never fires.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// For example, readings (0, 9.81, 24) have a magnitude of about 25.93; subtracting 9.81
		// gives about 16.1, which is above 15, so this counts as a shake.
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// lastShake only changes when a listener is set, so readings without a listener do not
		// start the one-second wait.
		if (force > SHAKE_THRESHOLD && now - lastShake > MIN_INTERVAL && listener != null) {
			lastShake = now;
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
