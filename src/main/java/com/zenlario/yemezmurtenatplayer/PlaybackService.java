/*
 * Plays a queue of media-store audio ids through one MediaPlayer and offers every control and
 * query through the binder stub that onBind returns. The queue holds ids. The order array lists
 * queue indices in play order. current names the queue index being played. open prepares the
 * player for an index, and reorder rebuilds order around current, so queue edits adjust or reopen
 * current and then call reorder. The player's completion and error callbacks feed back into the
 * same state: they move to the next song in order, replay the song, or mark the player closed so
 * that play reopens it. Song details come from the media store through query and are cached in
 * song for the current index.
 */
package com.zenlario.yemezmurtenatplayer;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import com.zenlario.yemezmurtenatplayer.helpers.Song;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The playback service: plays a queue of media-store songs with MediaPlayer and hands its
 * TimberService implementation to the clients that bind it.
 */
public class PlaybackService extends Service {
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;

    /**
     * Only REPEAT_ALL makes getSongIndex wrap around; REPEAT_CURRENT is handled in onCompletion.
     */
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_CURRENT = 1;
    public static final int REPEAT_ALL = 2;

    /** The mode of getSongIndex and isSongInQueue. */
    public static final int PREVIOUS = -1;
    public static final int CURRENT = 0;
    public static final int NEXT = 1;

    /**
     * The column order fixes the cursor indices that query reads, and it follows the Song
     * constructor's parameter order.
     */
    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};

    /**
     * Built in onCreate, so onBind and onDestroy depend on onCreate having run first.
     */
    private ServiceStub stub;

    @Override
    public void onCreate() {
        super.onCreate();
        stub = new ServiceStub();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    @Override
    public void onDestroy() {
        // Frees the native player, which cannot play again after this.
        stub.player.release();
        super.onDestroy();
    }

    /**
     * Holds all playback state; the service's own lifecycle methods only create, hand out and
     * release it.
     */
    private final class ServiceStub extends TimberService.Stub implements MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
        /**
         * One player serves the whole service life, and each open resets and reuses it.
         */
        private final MediaPlayer player = new MediaPlayer();
        private final Random random = new Random();
        /** Media-store ids of the queue. */
        private final List<Long> queue = new ArrayList<>();
        /** Queue indices in the order the songs play. */
        private int[] order = new int[0];
        /** Queue index of the current song, -1 when the queue is empty. */
        private int current = -1;
        /**
         * Cached details of the current song. It can be a file outside the media store (id -1,
         * from openFile). It stays set after the queue empties, which is why getCurrentSong checks
         * current.
         */
        private Song song;
        /** Whether the player holds the current song, prepared. */
        private boolean opened;
        private int shuffleMode = SHUFFLE_NONE;
        private int repeatMode = REPEAT_NONE;
        /**
         * 0 after a successful open, MEDIA_ERROR_IO after a failed one, or else the what code of
         * the latest player error.
         */
        private int errorCode;
        /**
         * open resets this to 100 and only a buffering update lowers it, so local files count as
         * fully buffered.
         */
        private int bufferPercent = 100;
        private boolean muted;

        ServiceStub() {
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
        }

        /** Makes the song at a queue index current and prepares the player with it, not started. */
        private void open(int index) {
            current = index;
            // reset stops any playback and returns the player to the idle state that setDataSource
            // requires.
            player.reset();
            opened = false;
            bufferPercent = 100;
            errorCode = 0;
            // -1 means an empty queue: the player stays reset and nothing is prepared.
            if (index < 0) {
                return;
            }
            // Reuses the cached song when the ids match, so a bare file opened by openFile, which
            // a store lookup cannot find, keeps its details.
            if (song == null || song.id != queue.get(index)) {
                song = getSongAt(index);
            }
            try {
                // A missing store row for the id is treated like an unreadable file.
                if (song == null) {
                    throw new IOException("no song " + queue.get(index) + " in the media store");
                }
                player.setDataSource(song.path);
                // prepare is synchronous, so once it returns the player can start at once and the
                // duration is valid.
                player.prepare();
                opened = true;
                // Reapplies the stored mute flag to the newly prepared source, so muting lasts
                // across songs.
                setMuted(muted);
            } catch (IOException e) {
                // On failure opened stays false, so play starts nothing and the time getters
                // return 0 until another open succeeds.
                errorCode = MediaPlayer.MEDIA_ERROR_IO;
            }
        }

        /** Builds the play order anew: 0..n-1, or with shuffle the current index first and the rest at random. */
        private void reorder() {
            // Called after every queue edit, so with shuffle on each edit draws a new random
            // order.
            List<Integer> indices = new ArrayList<>();
            for (int i = 0; i < queue.size(); i++) {
                indices.add(i);
            }
            // remove(int) removes by position, which equals the value because the list is still
            // 0..n-1. For example, n=4 and current 2 gives 2 first, then 0, 1 and 3 in random
            // order.
            if (shuffleMode == SHUFFLE_NORMAL && current >= 0) {
                indices.remove(current);
                Collections.shuffle(indices, random);
                indices.add(0, current);
            }
            order = indices.stream().mapToInt(Integer::intValue).toArray();
        }

        /** Where the current song stands in the play order, -1 when there is none. */
        private int orderPosition() {
            // Linear search, repeated on every call from getSongIndex, getRemainingTracks and
            // isSongInQueue.
            for (int i = 0; i < order.length; i++) {
                if (order[i] == current) {
                    return i;
                }
            }
            return -1;
        }

        private Song query(String column, String value) {
            // The value is bound as a selection argument, and only the first matching row is read;
            // try-with-resources closes the cursor.
            try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                    column + "=?", new String[] {value}, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                // Cursor indices 0 to 6 follow COLUMNS.
                return new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getLong(6));
            }
        }

        /** A value of the current song's first audio track, 0 when unknown. */
        private int audioValue(String key) {
            // Uses the cached song whether or not the player prepared it, and opens the file
            // separately from the player.
            Song currentSong = getCurrentSong();
            if (currentSong == null) {
                return 0;
            }
            // The extractor is released in finally on every path.
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(currentSong.path);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        // Only the first audio track counts, and a key missing from its format
                        // gives 0. For example, KEY_SAMPLE_RATE of a 44.1 kHz track gives 44100.
                        return format.containsKey(key) ? format.getInteger(key) : 0;
                    }
                }
            } catch (IOException e) {
                // an unreadable file tells nothing
            } finally {
                extractor.release();
            }
            return 0;
        }

        public void openFile(String path) {
            // Looks the path up in the DATA column. With no row, the song gets id -1, the file
            // name as title, and no album or artist.
            Song found = query(MediaStore.Audio.Media.DATA, path);
            song = found != null ? found : new Song(-1, new File(path).getName(), null, null, -1, path, 0);
            // song is set before openQueue, so open finds its id equal to queue entry 0 and keeps
            // this Song instead of querying for it.
            openQueue(new long[] {song.id}, 0, -1, 0);
        }

        public void openQueue(long[] list, int position, long sourceId, int sourceType) {
            queue.clear();
            for (long id : list) {
                queue.add(id);
            }
            // An empty list gives -1, and an out-of-range position falls back to 0; for example,
            // position 3 of 3 ids opens index 0.
            int index = list.length == 0 ? -1 : position >= 0 && position < list.length ? position : 0;
            // open must set current before reorder runs, because a shuffled order puts current
            // first.
            open(index);
            reorder();
        }

        public void enqueue(long[] list, int type, long sourceId, int position) {
            // A position outside 0..size appends; inserting at at shifts every later entry by
            // list.length.
            int at = position < 0 || position > queue.size() ? queue.size() : position;
            for (int i = 0; i < list.length; i++) {
                queue.add(at + i, list[i]);
            }
            // On an empty queue the new contents are opened from index 0.
            if (current < 0) {
                openQueue(getQueue(), 0, sourceId, type);
                return;
            }
            // Keeps current on the same song: with current 0, inserting one id at 0 makes it 1.
            if (current >= at) {
                current += list.length;
            }
            reorder();
        }

        public void moveQueueItem(int from, int to) {
            if (from < 0 || from >= queue.size() || to < 0 || to >= queue.size()) {
                return;
            }
            // Removing and re-adding shifts the entries between from and to by one; for example,
            // [a,b,c] moving 2 to 0 gives [c,a,b].
            queue.add(to, queue.remove(from));
            // There are three cases for current: it was the moved entry, it sat in the range that
            // shifted down (from before it, to at or after it), or it sat in the range that
            // shifted up.
            if (current == from) {
                current = to;
            } else if (from < current && to >= current) {
                current--;
            } else if (from > current && to <= current) {
                current++;
            }
            reorder();
        }

        public void removeQueueItem(int which) {
            if (which < 0 || which >= queue.size()) {
                return;
            }
            // Read before the removal, because open resets the player.
            boolean playing = isPlaying();
            queue.remove(which);
            // Removing an earlier entry shifts current down by one.
            if (which < current) {
                current--;
            } else if (which == current) {
                // Opens the entry that slid into the removed slot, or the new last entry when the
                // last one was removed. Removing index 2 of 3 opens 1, and removing the only entry
                // opens -1.
                open(Math.min(which, queue.size() - 1));
                // Resumes only if it was playing, so a paused queue stays paused on the new song.
                if (playing) {
                    play();
                }
            }
            reorder();
        }

        public void play() {
            // Reopens the current song when it was never prepared or an error closed the player.
            if (current >= 0 && !opened) {
                open(current);
            }
            if (opened) {
                player.start();
            }
        }

        public void pause() {
            if (isPlaying()) {
                player.pause();
            }
        }

        public void stop() {
            // pause is skipped when nothing plays, and rewind then seeks the still-prepared song
            // back to 0.
            pause();
            rewind();
        }

        public boolean isPlaying() {
            return opened && player.isPlaying();
        }

        public void next() {
            // Starts playback even from a paused or stopped song. At the end of the order without
            // REPEAT_ALL, it does nothing.
            int index = getSongIndex(NEXT);
            if (index >= 0) {
                open(index);
                play();
            }
        }

        public void previous() {
            int index = getSongIndex(PREVIOUS);
            if (index >= 0) {
                open(index);
            } else {
                // At the start of the order without REPEAT_ALL, the current song restarts instead.
                rewind();
            }
            // previous always leaves the player playing, whatever its prior state.
            play();
        }

        public void rewind() {
            seekTo(0);
        }

        public void onCompletion(MediaPlayer mp) {
            // start after completion replays the prepared source from its beginning.
            if (repeatMode == REPEAT_CURRENT) {
                player.start();
            } else if (getSongIndex(NEXT) >= 0) {
                next();
            } else {
                stop();
            }
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion. Setting opened to false makes the next play reopen the song.
            errorCode = what;
            opened = false;
            return true;
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }

        public void setShuffleMode(int shuffleMode) {
            // Other values are ignored. A valid value rebuilds the order even if unchanged, which
            // with shuffle on draws a new random order.
            if (shuffleMode == SHUFFLE_NONE || shuffleMode == SHUFFLE_NORMAL) {
                this.shuffleMode = shuffleMode;
                reorder();
            }
        }

        public int getShuffleMode() {
            return shuffleMode;
        }

        public void setRepeatMode(int repeatMode) {
            if (repeatMode >= REPEAT_NONE && repeatMode <= REPEAT_ALL) {
                this.repeatMode = repeatMode;
            }
        }

        public int getRepeatMode() {
            return repeatMode;
        }

        /**
         * Returns a copy, so a caller holding the array cannot change the play order.
         */
        public int[] getSongOrder() {
            return order.clone();
        }

        /**
         * Returns a queue index, not an order position. It gives -1 when the queue is empty or the
         * mode is unknown.
         */
        public int getSongIndex(int mode) {
            int at = orderPosition();
            if (at < 0) {
                return -1;
            }
            switch (mode) {
                case CURRENT:
                    return current;
                case NEXT:
                    // For example, with order {0,1,2} at the last position, NEXT gives -1, or 0
                    // with REPEAT_ALL.
                    return at + 1 < order.length ? order[at + 1] : repeatMode == REPEAT_ALL ? order[0] : -1;
                case PREVIOUS:
                    return at > 0 ? order[at - 1] : repeatMode == REPEAT_ALL ? order[order.length - 1] : -1;
                default:
                    return -1;
            }
        }

        public long getCurrentSongId() {
            return getSongIdAt(getSongIndex(CURRENT));
        }

        public long getNextSongId() {
            return getSongIdAt(getSongIndex(NEXT));
        }

        public long getPreviousSongId() {
            return getSongIdAt(getSongIndex(PREVIOUS));
        }

        public int getRemainingTracks() {
            // With no current song, orderPosition is -1 and order is empty, giving 0 - (-1) - 1 =
            // 0.
            return order.length - orderPosition() - 1;
        }

        public boolean isSongInQueue(long id, int mode) {
            int at = orderPosition();
            for (int i = 0; i < order.length; i++) {
                // Matches order positions after the current song (NEXT), before it (PREVIOUS) or
                // anywhere (CURRENT); any other mode matches nothing. The comparison unboxes the
                // Long, so equal ids match.
                boolean side = mode == CURRENT || mode == NEXT && i > at || mode == PREVIOUS && i < at;
                if (side && queue.get(order[i]) == id) {
                    return true;
                }
            }
            return false;
        }

        public long[] getQueue() {
            return queue.stream().mapToLong(Long::longValue).toArray();
        }

        public int getQueueSize() {
            return queue.size();
        }

        public long getSongIdAt(int position) {
            // -1 for any index outside the queue.
            return position >= 0 && position < queue.size() ? queue.get(position) : -1;
        }

        public int getSongIndexById(long id) {
            // Finds the first occurrence only, since the queue may hold an id several times.
            return queue.indexOf(id);
        }

        public Song getSongAt(int index) {
            // Queries the store on every call, so a bare file from openFile (id -1) gives null.
            return index >= 0 && index < queue.size() ? query(MediaStore.Audio.Media._ID, String.valueOf(queue.get(index))) : null;
        }

        public Song getCurrentSong() {
            // song stays cached after the queue empties, so current guards it.
            return current >= 0 ? song : null;
        }

        public String getTrackName() {
            Song currentSong = getCurrentSong();
            return currentSong == null ? null : currentSong.title;
        }

        public String getAlbumName() {
            Song currentSong = getCurrentSong();
            return currentSong == null ? null : currentSong.albumName;
        }

        public String getArtistName() {
            Song currentSong = getCurrentSong();
            return currentSong == null ? null : currentSong.artistName;
        }

        public String getAlbumArtPath() {
            Song currentSong = getCurrentSong();
            // Built from albumId alone; the art is not checked to exist.
            return currentSong == null ? null : "content://media/external/audio/albumart/" + currentSong.albumId;
        }

        public void seekTo(long position) {
            if (opened) {
                // The position is narrowed to int milliseconds, and the call is ignored when no
                // song is prepared.
                player.seekTo((int) position);
            }
        }

        public long getPosition() {
            return opened ? player.getCurrentPosition() : 0;
        }

        public long getDurationMillis() {
            return opened ? player.getDuration() : 0;
        }

        public long getDuration() {
            // Whole seconds, truncated: 3999 ms gives 3.
            return getDurationMillis() / 1000;
        }

        public long getBufferedPosition() {
            // For example, 3000 ms at 50 % gives 1500.
            return getDurationMillis() * bufferPercent / 100;
        }

        public int getTrackPosition(int position, int duration) {
            if (duration <= 0) {
                return 0;
            }
            long length = getDurationMillis();
            // Scales position/duration onto the song length using long arithmetic, so the product
            // cannot overflow int, then clamps. 50 of 100 on 3000 ms gives 1500, and 200 of 100
            // clamps to 3000.
            return (int) Math.max(0, Math.min(length, (long) position * length / duration));
        }

        public long getPositionAtTime(long time) {
            // Projects the player position to a later elapsedRealtime. When not playing, the
            // position is returned as it is. At 500 ms, asking for now+1000 gives 1500, clamped to
            // the duration.
            long position = getPosition() + (isPlaying() ? time - SystemClock.elapsedRealtime() : 0);
            return Math.max(0, Math.min(getDurationMillis(), position));
        }

        public void setMuted(boolean muted) {
            // Stored even when nothing is prepared, so open can apply it later.
            this.muted = muted;
            if (opened) {
                // Sets volume 0 or 1 on both channels.
                player.setVolume(muted ? 0 : 1, muted ? 0 : 1);
            }
        }

        public int getSampleRate() {
            return audioValue(MediaFormat.KEY_SAMPLE_RATE);
        }

        public int getChannelCount() {
            return audioValue(MediaFormat.KEY_CHANNEL_COUNT);
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
