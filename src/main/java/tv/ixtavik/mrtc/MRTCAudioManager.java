/*
 * Keeps a small state machine around the platform AudioManager: UNINITIALIZED, then PREINITIALIZED
 * once constructed, RUNNING between start and stop, and back to UNINITIALIZED after stop, so it
 * can be started again. The headset receiver and setDefaultAudioDevice both lead into
 * updateAudioDeviceState. That method picks the wired headset when plugged, or else the default
 * device, switches the speaker phone to match, and posts any change to the listener on the main
 * thread.
 */
package tv.ixtavik.mrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import tv.ixtavik.mdwhiteboard.util.MDLog;

/**
 * Routes call audio while pushing: switches the system audio to communication mode, follows wired
 * headsets, and plays through the speaker phone or the earpiece as chosen. start() saves the audio
 * state that stop() gives back.
 */
public class MRTCAudioManager {
    public static final String TAG = "MRTCAudioManager";

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public enum AudioManagerState { UNINITIALIZED, PREINITIALIZED, RUNNING }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    public final Context appContext;
    public final AudioManager audioManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AudioManagerEvents audioManagerEvents;
    public AudioManagerState amState = AudioManagerState.UNINITIALIZED;
    /**
     * MODE_INVALID until start records the real mode.
     */
    public int savedAudioMode = AudioManager.MODE_INVALID;
    public boolean savedIsSpeakerPhoneOn;
    public boolean savedIsMicrophoneMute;
    /**
     * Set by start from isWiredHeadsetOn, then by every headset plug broadcast.
     */
    public boolean hasWiredHeadset;
    public AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    /**
     * Starts as NONE, and start resets it to NONE, so the first update always counts as a change:
     * it sets the speaker phone and notifies the listener.
     */
    public AudioDevice selectedAudioDevice = AudioDevice.NONE;
    /**
     * Filled in place by updateAudioDeviceState; callers only get copies through getAudioDevices.
     */
    public final Set<AudioDevice> audioDevices = new HashSet<>();

    public final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "state" extra of 1 means plugged; any other value, including a missing extra (read
            // as 0), counts as unplugged.
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState();
        }
    };

    private MRTCAudioManager(Context context) {
        // Falls back to the given context when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        amState = AudioManagerState.PREINITIALIZED;
    }

    public static MRTCAudioManager create(Context context) {
        return new MRTCAudioManager(context);
    }

    @SuppressWarnings("deprecation")
    public void start(AudioManagerEvents audioManagerEvents) {
        // A second start returns before saving anything, so stop still restores the state found by
        // the first start.
        if (amState == AudioManagerState.RUNNING) {
            MDLog.e(TAG, "AudioManager is already active");
            return;
        }
        this.audioManagerEvents = audioManagerEvents;
        amState = AudioManagerState.RUNNING;
        if (audioManager != null) {
            // Saved before setMode and setMicrophoneMute change them, so stop can put back the
            // state from before the call.
            savedAudioMode = audioManager.getMode();
            savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
            savedIsMicrophoneMute = audioManager.isMicrophoneMute();
            hasWiredHeadset = audioManager.isWiredHeadsetOn();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setMicrophoneMute(false);
        }
        // Clearing the selection and device set makes the next update report the full current
        // state to the new listener.
        selectedAudioDevice = AudioDevice.NONE;
        audioDevices.clear();
        updateAudioDeviceState();
        appContext.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void stop() {
        // Calling stop without a running start does nothing.
        if (amState != AudioManagerState.RUNNING) {
            return;
        }
        amState = AudioManagerState.UNINITIALIZED;
        try {
            // Failures to unregister are only logged, so the saved audio state is still restored.
            appContext.unregisterReceiver(wiredHeadsetReceiver);
        } catch (IllegalArgumentException e) {
            MDLog.e(TAG, "receiver was not registered: " + e.getMessage());
        }
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
            audioManager.setMicrophoneMute(savedIsMicrophoneMute);
            audioManager.setMode(savedAudioMode);
        }
        // Later updates, for example from setDefaultAudioDevice after stop, still switch devices
        // but notify no one.
        audioManagerEvents = null;
    }

    /** The device used when no headset is plugged: SPEAKER_PHONE or EARPIECE. */
    public void setDefaultAudioDevice(AudioDevice defaultDevice) {
        // EARPIECE on a device without telephony becomes SPEAKER_PHONE; WIRED_HEADSET, BLUETOOTH
        // and NONE are rejected and the old default is kept.
        if (defaultDevice == AudioDevice.EARPIECE && !hasEarpiece()) {
            defaultDevice = AudioDevice.SPEAKER_PHONE;
        }
        if (defaultDevice != AudioDevice.SPEAKER_PHONE && defaultDevice != AudioDevice.EARPIECE) {
            MDLog.e(TAG, "Invalid default audio device selection");
            return;
        }
        defaultAudioDevice = defaultDevice;
        updateAudioDeviceState();
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    public Set<AudioDevice> getAudioDevices() {
        // Returns a read-only snapshot that later updates do not change.
        return Collections.unmodifiableSet(new HashSet<>(audioDevices));
    }

    private boolean hasEarpiece() {
        // The earpiece is assumed present exactly when the device has the telephony feature.
        return appContext.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    public void updateAudioDeviceState() {
        Set<AudioDevice> newDevices = new HashSet<>();
        // Example: unplugged, telephony present, default EARPIECE gives {SPEAKER_PHONE, EARPIECE}
        // with EARPIECE selected and the speaker off; plugged gives only {WIRED_HEADSET}.
        if (hasWiredHeadset) {
            newDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newDevices.add(AudioDevice.SPEAKER_PHONE);
            if (hasEarpiece()) {
                newDevices.add(AudioDevice.EARPIECE);
            }
        }
        AudioDevice newDevice = hasWiredHeadset ? AudioDevice.WIRED_HEADSET : defaultAudioDevice;
        // Computed before audioDevices is overwritten, so both set and selection changes are
        // caught.
        boolean changed = !newDevices.equals(audioDevices) || newDevice != selectedAudioDevice;
        audioDevices.clear();
        audioDevices.addAll(newDevices);
        if (newDevice != selectedAudioDevice) {
            if (audioManager != null) {
                // The speaker phone is only touched when the selection changes; WIRED_HEADSET and
                // EARPIECE both turn it off.
                audioManager.setSpeakerphoneOn(newDevice == AudioDevice.SPEAKER_PHONE);
            }
            selectedAudioDevice = newDevice;
        }
        if (changed && audioManagerEvents != null) {
            // Values are captured now so the posted callback reports this update even if a later
            // update or stop changes the fields first.
            final AudioManagerEvents events = audioManagerEvents;
            final AudioDevice selected = selectedAudioDevice;
            final Set<AudioDevice> available = getAudioDevices();
            mainHandler.post(() -> events.onAudioDeviceChanged(selected, available));
        }
    }
}
