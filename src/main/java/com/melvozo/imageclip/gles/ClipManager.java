package com.melvozo.imageclip.gles;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvozo.imageclip.gles.export.VideoSaver;
import com.melvozo.imageclip.gles.listener.SaveListener;
import com.melvozo.imageclip.gles.model.Clip;
import com.melvozo.imageclip.gles.sprite.Drawable2D;
import com.melvozo.imageclip.gles.view.ImageVideoPreviewView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine: the clips in play order on one timeline (ms), the position the preview shows, and the
 * transitions between clips. seek may come from any thread; GL work runs on the preview's GL thread.
 */
public class ClipManager {

    /** How long a picture from the picker plays. */
    public static final long DEFAULT_CLIP_DURATION = 3000L;
    public static final long DEFAULT_TRANSITION_DURATION = 1000L;
    /** fromJsonToClips: names only, from the picker */
    public static final int FROM_PICK = 1;
    /** fromJsonToClips: a saved draft with times and transitions */
    public static final int FROM_DRAFT = 2;

    /**
     * volatile is needed for the double-checked locking below, so no thread sees a partly built
     * instance.
     */
    private static volatile ClipManager sInstance;

    /**
     * Copy-on-write because seek may come from any thread and the GL thread reads the clips while
     * the UI edits them; each iteration sees a snapshot.
     */
    private final List<Drawable2D> mClips = new CopyOnWriteArrayList<>();
    /**
     * volatile: written by seek on any thread and read on the GL thread.
     */
    private volatile long mSeekTime = 0L;
    private ImageVideoPreviewView mPreview;

    public static ClipManager getInstance() {
        if (sInstance == null) {
            synchronized (ClipManager.class) {
                if (sInstance == null) {
                    sInstance = new ClipManager();
                }
            }
        }
        return sInstance;
    }

    private ClipManager() {
    }

    /** A new editing session: clips left from an earlier one are dropped. */
    public void startEngine() {
        releaseClips();
        mSeekTime = 0L;
    }

    public void stopEngine() {
        releaseClips();
        mSeekTime = 0L;
    }

    public void attachPreview(ImageVideoPreviewView view) {
        mPreview = view;
        view.requestRender();
    }

    public void detachPreview(ImageVideoPreviewView view) {
        if (mPreview == view) {
            mPreview = null;
        }
    }

    /**
     * Loads clips from JSON (a list of {@link Clip}). {@link #FROM_PICK}: each picture gets
     * {@link #DEFAULT_CLIP_DURATION}, one after another; {@link #FROM_DRAFT}: times and transitions
     * as saved.
     */
    public void fromJsonToClips(String json, int type) {
        // Parsed before releaseClips, so JSON that fails to parse throws and leaves the current
        // clips in place.
        List<Clip> list = new Gson().fromJson(json, new TypeToken<List<Clip>>() {}.getType());
        releaseClips();
        long start = 0L;
        for (Clip clip : list) {
            Drawable2D drawable;
            if (type == FROM_DRAFT) {
                drawable = new Drawable2D(clip.getImageName(), clip.getStartTime(), clip.getEndTime());
                drawable.setTransitionId(clip.getTransitionId());
                if (clip.getTransitionDuration() > 0) {
                    drawable.setMTransitionDuration(clip.getTransitionDuration());
                }
            } else {
                // Example: three picked pictures get 0–3000, 3000–6000 and 6000–9000 ms.
                drawable = new Drawable2D(clip.getImageName(), start, start + DEFAULT_CLIP_DURATION);
            }
            // Only FROM_PICK uses start to place a clip; draft clips keep their saved times.
            start = drawable.getEndTime();
            mClips.add(drawable);
        }
        // Clamps to the new total and redraws the preview.
        seek(0L);
    }

    public List<Drawable2D> getClips() {
        return mClips;
    }

    public Drawable2D getClip(int index) {
        if (index < 0 || index >= mClips.size()) {
            return null;
        }
        return mClips.get(index);
    }

    public Drawable2D findNextClip(Drawable2D clip) {
        int index = mClips.indexOf(clip);
        // Gives null for the last clip and for a clip not in the list.
        return index < 0 ? null : getClip(index + 1);
    }

    /** Removes a clip; the clips after it move earlier by its duration. */
    public boolean removeClip(int index) {
        Drawable2D clip = getClip(index);
        if (clip == null) {
            return false;
        }
        mClips.remove(index);
        // Example: removing a 0–3000 clip moves a following 3000–5000 clip to 0–2000.
        long shift = clip.getEndTime() - clip.getStartTime();
        // Starts at index because the removal already moved the following clips down by one.
        for (int i = index; i < mClips.size(); i++) {
            Drawable2D next = mClips.get(i);
            next.setStartTime(next.getStartTime() - shift);
            next.setEndTime(next.getEndTime() - shift);
        }
        // Released only after leaving mClips, so a frame built from the list no longer reaches it.
        release(clip);
        // Keeps the position inside the now shorter video.
        seek(Math.min(mSeekTime, getTotalDuration()));
        return true;
    }

    public long getTotalDuration() {
        // The last clip's end, which is the total only while clips are contiguous and in play
        // order.
        return mClips.isEmpty() ? 0L : mClips.get(mClips.size() - 1).getEndTime();
    }

    /** The position the preview shows, in ms of the whole video. */
    public long getSeekTime() {
        return mSeekTime;
    }

    /** Shows the frame at [ms] of the whole video. */
    public void seek(long ms) {
        // Clamped to [0, total]; with no clips the position is always 0.
        mSeekTime = Math.max(0L, Math.min(ms, getTotalDuration()));
        // Local copy, because detachPreview may clear the field between the check and the call.
        ImageVideoPreviewView preview = mPreview;
        if (preview != null) {
            preview.requestRender();
        }
    }

    /** The index of the clip playing at [ms]; the end of the video belongs to the last clip. */
    public int indexOfTime(long ms) {
        // Example with clip ends 3000 and 6000: 2999 gives 0, and 3000 gives 1.
        for (int i = 0; i < mClips.size(); i++) {
            if (ms < mClips.get(i).getEndTime()) {
                return i;
            }
        }
        // A time at or past the end gives the last clip; with no clips the result is -1.
        return mClips.size() - 1;
    }

    public void addTransition(int index, int transitionId, long durationMs) {
        Drawable2D clip = getClip(index);
        if (clip != null) {
            clip.setTransitionId(transitionId);
            clip.setMTransitionDuration(durationMs);
            // Seeking to the same position redraws the frame with the new transition.
            seek(mSeekTime);
        }
    }

    public void removeTransition(int index) {
        Drawable2D clip = getClip(index);
        if (clip != null) {
            // Only the id is reset; the clip keeps its transition duration.
            clip.setTransitionId(0);
            seek(mSeekTime);
        }
    }

    /**
     * Exports the clips as a width×height MP4 with [music]'s audio from [musicStartMs]; the
     * listener hears on the main thread.
     */
    public void saveAsVideo(int width, int height, File music, int musicStartMs, SaveListener listener) {
        // The export runs on its own thread, so this returns at once.
        new VideoSaver(GLESManager.INSTANCE.getApplication(), width, height, music, musicStartMs, listener).start();
    }

    private void releaseClips() {
        for (Drawable2D clip : mClips) {
            release(clip);
        }
        // Cleared after the releases are queued; each queued task holds its own clip reference.
        mClips.clear();
    }

    /** GL objects are freed on the GL thread when a preview is attached. */
    private void release(Drawable2D clip) {
        ImageVideoPreviewView preview = mPreview;
        if (preview != null) {
            // GL objects must be freed on the thread whose context owns them; without a preview
            // this is done on the calling thread.
            preview.queueEvent(() -> clip.release(true));
        } else {
            clip.release(true);
        }
    }
}
