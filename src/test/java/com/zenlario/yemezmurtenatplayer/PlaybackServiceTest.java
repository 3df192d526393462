/*
 * Before each test, binds a fresh service through a binder proxy, then checks its behaviour job by
 * job: binding, playing a queue, moving through it, editing and looking it up, and time and sound.
 * Time passes only when the main looper is idled, which drives the Robolectric player's position,
 * completions and scheduled errors. The songs last 3, 4 and 5 seconds, so each test can predict
 * where a song ends.
 */
package com.zenlario.yemezmurtenatplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import com.zenlario.yemezmurtenatplayer.helpers.Song;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The jobs of the playback service, each call going Proxy -> onTransact -> PlaybackService. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private long[] songs;
    private TimberService service;
    /**
     * The MediaPlayer built inside the service, captured by the create listener, so tests can read
     * its volume and schedule errors on it.
     */
    private MediaPlayer player;

    @Before
    public void bindService() {
        // Must be set before bind creates the service, because the stub builds its player when
        // constructed.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        songs = PlaybackExample.addSongs();
        service = PlaybackExample.bind();
    }

    /**
     * Advances the main looper's clock by millis and runs whatever falls due, which is how
     * playback time passes.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    // Job 1: bind

    @Test
    public void asInterfaceGivesTheObjectInProcessAProxyAcrossAndNullForNull() throws RemoteException {
        IBinder binder = Robolectric.setupService(PlaybackService.class).onBind(new Intent());
        // In the same process, asInterface returns the binder itself; service was built from a
        // plain Binder wrapper, so it is a proxy.
        assertSame(binder, TimberService.Stub.asInterface(binder));
        assertFalse(service instanceof TimberService.Stub);
        assertEquals(0, service.getQueueSize());
        assertNull(TimberService.Stub.asInterface(null));
    }

    // Job 2: play a queue

    @Test
    public void playsAQueueAndTellsWhatIsPlaying() throws RemoteException {
        service.openQueue(songs, 1, -1, 0);
        // openQueue prepares the song but does not start it.
        assertFalse(service.isPlaying());
        service.play();
        assertTrue(service.isPlaying());
        assertEquals(songs[1], service.getCurrentSongId());
        assertEquals("Noon", service.getTrackName());
        assertEquals("First Light", service.getAlbumName());
        assertEquals("Abebe", service.getArtistName());
        assertEquals("content://media/external/audio/albumart/7", service.getAlbumArtPath());
        assertEquals("/music/noon.mp3", service.getCurrentSong().path);
        idle(1000);
        service.pause();
        assertFalse(service.isPlaying());
        // One second of idling during playback gives 1000 ms.
        assertEquals(1000, service.getPosition());
        service.play();
        service.stop();
        // Lets the seek queued by stop run before the position is read.
        idle(0);
        assertFalse(service.isPlaying());
        assertEquals(0, service.getPosition());
        // stop keeps the current song.
        assertEquals(songs[1], service.getCurrentSongId());
    }

    @Test
    public void anEmptyQueuePlaysNothing() throws RemoteException {
        service.play();
        assertFalse(service.isPlaying());
        service.openQueue(songs, 0, -1, 0);
        service.play();
        // An empty queue opens -1, which resets the player, so the playing song stops.
        service.openQueue(new long[0], 0, -1, 0);
        assertFalse(service.isPlaying());
        assertEquals(-1, service.getCurrentSongId());
        assertNull(service.getCurrentSong());
        assertNull(service.getTrackName());
        assertNull(service.getAlbumArtPath());
    }

    @Test
    public void openQueueOutOfRangeOpensTheFirstSong() throws RemoteException {
        // 3 is one past the end of three ids.
        service.openQueue(songs, 3, -1, 0);
        assertEquals(0, service.getSongIndex(PlaybackService.CURRENT));
        assertEquals("Morning", service.getTrackName());
    }

    // Job 3: move through the queue

    @Test
    public void movesThroughTheQueueAndGoesOnWhenASongEnds() throws RemoteException {
        service.openQueue(songs, 0, -1, 0);
        service.play();
        // Without shuffle, the order is the queue order.
        assertArrayEquals(new int[] {0, 1, 2}, service.getSongOrder());
        service.next();
        service.next();
        assertEquals(songs[2], service.getCurrentSongId());
        assertEquals(0, service.getRemainingTracks());
        service.previous();
        assertEquals(songs[1], service.getCurrentSongId());
        assertEquals(songs[0], service.getPreviousSongId());
        assertEquals(songs[2], service.getNextSongId());
        // Noon lasts 4000 ms, so this idle reaches its end and completion moves on to Evening.
        idle(4000);
        assertEquals(songs[2], service.getCurrentSongId());
        assertTrue(service.isPlaying());
        idle(500);
        // 500 ms into Evening, rewind seeks back to 0 and playback continues.
        service.rewind();
        idle(0);
        assertEquals(0, service.getPosition());
        assertTrue(service.isPlaying());
    }

    @Test
    public void onlyRepeatAllWrapsAtTheEnds() throws RemoteException {
        service.openQueue(songs, 2, -1, 0);
        // At the last of three songs with REPEAT_NONE there is no next, so next() leaves index 2.
        assertEquals(-1, service.getSongIndex(PlaybackService.NEXT));
        service.next();
        assertEquals(2, service.getSongIndex(PlaybackService.CURRENT));
        service.play();
        // Evening lasts 5000 ms; at its completion there is no next song, so playback stops.
        idle(5000);
        assertFalse(service.isPlaying());
        assertEquals(2, service.getSongIndex(PlaybackService.CURRENT));
        service.setRepeatMode(PlaybackService.REPEAT_ALL);
        service.next();
        // REPEAT_ALL wraps both ways: next from 2 is 0, and previous from 0 is 2.
        assertEquals(0, service.getSongIndex(PlaybackService.CURRENT));
        service.previous();
        assertEquals(2, service.getSongIndex(PlaybackService.CURRENT));

        service.setRepeatMode(PlaybackService.REPEAT_NONE);
        service.openQueue(songs, 0, -1, 0);
        service.play();
        idle(1000);
        assertEquals(-1, service.getPreviousSongId());
        // At the first song, previous restarts it: position 0 and playing, though 1000 ms had
        // passed.
        service.previous();
        idle(0);
        assertEquals(0, service.getSongIndex(PlaybackService.CURRENT));
        assertEquals(0, service.getPosition());
        assertTrue(service.isPlaying());
    }

    @Test
    public void repeatCurrentPlaysTheSongAgain() throws RemoteException {
        service.setRepeatMode(PlaybackService.REPEAT_CURRENT);
        service.openQueue(songs, 0, -1, 0);
        service.play();
        // 3500 ms on a 3000 ms song: it restarted at 3000, so it is 500 ms into its second play.
        idle(3500);
        assertEquals(songs[0], service.getCurrentSongId());
        assertTrue(service.isPlaying());
        assertEquals(500, service.getPosition());
    }

    @Test
    public void shuffleOrdersTheQueueAtRandomWithTheCurrentSongFirst() throws RemoteException {
        long[] many = new long[20];
        for (int i = 0; i < many.length; i++) {
            // Twenty entries repeat three ids, so shuffling is checked by index, not by id.
            many[i] = songs[i % 3];
        }
        service.openQueue(many, 7, -1, 0);
        service.setShuffleMode(PlaybackService.SHUFFLE_NORMAL);
        int[] order = service.getSongOrder();
        // The current index 7 heads the shuffled order, with 19 entries after it.
        assertEquals(7, order[0]);
        assertEquals(order[1], service.getSongIndex(PlaybackService.NEXT));
        assertEquals(19, service.getRemainingTracks());
        // Once sorted, the order must hold each index exactly once.
        Arrays.sort(order);
        assertArrayEquals(IntStream.range(0, 20).toArray(), order);
        service.setShuffleMode(PlaybackService.SHUFFLE_NONE);
        // Turning shuffle off rebuilds the order as 0..19, equal to the sorted copy.
        assertArrayEquals(order, service.getSongOrder());
    }

    @Test
    public void unknownModesAreIgnored() throws RemoteException {
        service.openQueue(songs, 1, -1, 0);
        service.setRepeatMode(PlaybackService.REPEAT_ALL);
        // 3 and 2 lie outside the accepted ranges, so the earlier REPEAT_ALL and the default
        // SHUFFLE_NONE remain.
        service.setRepeatMode(3);
        service.setShuffleMode(2);
        assertEquals(PlaybackService.REPEAT_ALL, service.getRepeatMode());
        assertEquals(PlaybackService.SHUFFLE_NONE, service.getShuffleMode());
        assertEquals(-1, service.getSongIndex(2));
        assertFalse(service.isSongInQueue(songs[1], 2));
    }

    // Job 4: edit and look up the queue

    @Test
    public void editsAndLooksUpTheQueue() throws RemoteException {
        // On an empty queue, enqueue opens the queue from index 0, so Noon becomes current.
        service.enqueue(new long[] {songs[1]}, 0, -1, -1);
        assertEquals("Noon", service.getTrackName());
        // 9 is past the end, so Evening is appended; Morning is then inserted at 0, moving current
        // from 0 to 1.
        service.enqueue(new long[] {songs[2]}, 0, -1, 9);
        service.enqueue(new long[] {songs[0]}, 0, -1, 0);
        assertArrayEquals(new long[] {songs[0], songs[1], songs[2]}, service.getQueue());
        assertEquals(songs[1], service.getCurrentSongId());
        // Morning, Noon, Evening becomes Evening, Morning, Noon with current 2. Removing Morning
        // leaves Evening, Noon with current 1.
        service.moveQueueItem(2, 0);
        service.removeQueueItem(1);
        assertArrayEquals(new long[] {songs[2], songs[1]}, service.getQueue());
        assertEquals(2, service.getQueueSize());
        assertEquals(songs[1], service.getSongIdAt(1));
        assertEquals(0, service.getSongIndexById(songs[2]));
        assertEquals(-1, service.getSongIndexById(songs[0]));
        // The Song crosses the binder as a Parcel, and every field must survive the round trip.
        Song song = service.getSongAt(0);
        assertEquals(songs[2], song.id);
        assertEquals("Evening", song.title);
        assertEquals("Last Light", song.albumName);
        assertEquals("Selam", song.artistName);
        assertEquals(8, song.albumId);
        assertEquals("/music/evening.mp3", song.path);
        assertEquals(5000, song.duration);
    }

    @Test
    public void theCurrentSongStaysCurrentThroughMovesAndRemovals() throws RemoteException {
        service.openQueue(songs, 1, -1, 0);
        // Trace: [a,b,c] starts at index 1. Moving 1 to 2 carries current to 2. Moving 2 to 0
        // carries it to 0. Moving 2 to 0 again shifts it up to 1. Removing index 0 shifts it down
        // to 0, still on Noon.
        service.moveQueueItem(1, 2);
        assertEquals(2, service.getSongIndex(PlaybackService.CURRENT));
        service.moveQueueItem(2, 0);
        assertEquals(0, service.getSongIndex(PlaybackService.CURRENT));
        service.moveQueueItem(2, 0);
        assertEquals(1, service.getSongIndex(PlaybackService.CURRENT));
        service.removeQueueItem(0);
        assertEquals(0, service.getSongIndex(PlaybackService.CURRENT));
        assertEquals(songs[1], service.getCurrentSongId());
    }

    @Test
    public void removingTheCurrentSongOpensTheOneInItsPlace() throws RemoteException {
        service.openQueue(songs, 1, -1, 0);
        service.play();
        // Removing the playing Noon opens Evening in its slot and resumes. Removing Evening, now
        // last, opens Morning at index 0. Removing Morning empties the queue.
        service.removeQueueItem(1);
        assertEquals("Evening", service.getTrackName());
        assertTrue(service.isPlaying());
        service.removeQueueItem(1);
        assertEquals("Morning", service.getTrackName());
        service.removeQueueItem(0);
        assertEquals(0, service.getQueueSize());
        assertNull(service.getCurrentSong());
        assertFalse(service.isPlaying());
    }

    @Test
    public void indicesOutOfRangeChangeNothing() throws RemoteException {
        service.openQueue(songs, 1, -1, 0);
        service.moveQueueItem(-1, 0);
        // 3 equals the queue size, so it is out of range for both move and remove.
        service.moveQueueItem(0, 3);
        service.removeQueueItem(3);
        assertArrayEquals(songs, service.getQueue());
        assertEquals(1, service.getSongIndex(PlaybackService.CURRENT));
        assertEquals(-1, service.getSongIdAt(3));
        assertNull(service.getSongAt(-1));
    }

    @Test
    public void isSongInQueueLooksBeforeOrAfterTheCurrentSong() throws RemoteException {
        // The queue is Morning, Noon with current index 1, so Morning lies before the current song
        // and nothing lies after it.
        service.openQueue(new long[] {songs[0], songs[1]}, 1, -1, 0);
        assertTrue(service.isSongInQueue(songs[0], PlaybackService.PREVIOUS));
        assertFalse(service.isSongInQueue(songs[0], PlaybackService.NEXT));
        assertFalse(service.isSongInQueue(songs[1], PlaybackService.PREVIOUS));
        assertTrue(service.isSongInQueue(songs[1], PlaybackService.CURRENT));
        assertFalse(service.isSongInQueue(songs[2], PlaybackService.CURRENT));
        // Moving Morning past Noon puts it after the current song, which moves to index 0.
        service.moveQueueItem(0, 1);
        assertTrue(service.isSongInQueue(songs[0], PlaybackService.NEXT));
    }

    @Test
    public void openFileOpensTheStoreEntryOrTheBareFile() throws RemoteException {
        service.openFile("/music/noon.mp3");
        assertArrayEquals(new long[] {songs[1]}, service.getQueue());
        assertEquals("Abebe", service.getArtistName());
        // Gives the player a 2000 ms source for a path that has no store row.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/download/night.ogg"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        service.openFile("/download/night.ogg");
        // The bare file gets id -1 and its file name as title, and a store lookup by id -1 finds
        // nothing.
        assertEquals(-1, service.getCurrentSongId());
        assertEquals("night.ogg", service.getTrackName());
        assertNull(service.getSongAt(0));
        service.play();
        assertTrue(service.isPlaying());
    }

    // Job 5: time and sound

    @Test
    public void tellsTimeAndSoundOfTheCurrentSong() throws RemoteException {
        service.openQueue(songs, 0, -1, 0);
        service.play();
        // A seek to 1000 followed by 500 ms of play gives 1500.
        service.seekTo(1000);
        idle(0);
        idle(500);
        assertEquals(1500, service.getPosition());
        assertEquals(3000, service.getDurationMillis());
        assertEquals(3, service.getDuration());
        // With no buffering updates, bufferPercent stays 100, so all 3000 ms count as buffered.
        assertEquals(3000, service.getBufferedPosition());
        assertEquals(1500, service.getTrackPosition(50, 100));
        // 44100 and 2 come from the audio format that addSong registers for each path.
        assertEquals(44100, service.getSampleRate());
        assertEquals(2, service.getChannelCount());
        assertEquals(0, service.getErrorCode());
    }

    @Test
    public void timesAreZeroWithNothingOpen() throws RemoteException {
        // With nothing opened, seekTo is ignored and every time getter reports 0.
        service.seekTo(1000);
        assertEquals(0, service.getPosition());
        assertEquals(0, service.getDuration());
        assertEquals(0, service.getDurationMillis());
        assertEquals(0, service.getBufferedPosition());
        assertEquals(0, service.getTrackPosition(50, 100));
        assertEquals(0, service.getPositionAtTime(SystemClock.elapsedRealtime() + 1000));
        assertEquals(0, service.getSampleRate());
        assertEquals(0, service.getChannelCount());
    }

    @Test
    public void trackPositionStaysWithinTheSong() throws RemoteException {
        service.openQueue(songs, 0, -1, 0);
        // Prepared but not played: -10 clamps to 0, 200 of 100 clamps to 3000, and duration 0
        // returns 0 at once.
        assertEquals(0, service.getTrackPosition(-10, 100));
        assertEquals(3000, service.getTrackPosition(200, 100));
        assertEquals(0, service.getTrackPosition(50, 0));
    }

    @Test
    public void positionAtTimeRunsOnOnlyWhilePlaying() throws RemoteException {
        service.openQueue(songs, 0, -1, 0);
        service.play();
        idle(500);
        long now = SystemClock.elapsedRealtime();
        // 500 ms played plus 1000 ms ahead gives 1500; 9000 ms ahead clamps to the 3000 ms song.
        assertEquals(1500, service.getPositionAtTime(now + 1000));
        assertEquals(3000, service.getPositionAtTime(now + 9000));
        service.pause();
        // While paused, the later time adds nothing.
        assertEquals(500, service.getPositionAtTime(now + 1000));
    }

    @Test
    public void muteLastsAcrossSongs() throws RemoteException {
        service.openQueue(songs, 0, -1, 0);
        // open applies the unmuted volume 1 after preparing.
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        service.setMuted(true);
        // next opens Noon, and open reapplies the stored mute.
        service.next();
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        service.setMuted(false);
        assertEquals(1f, shadowOf(player).getRightVolume(), 0f);
    }

    @Test
    public void errorCodeTellsWhyNothingPlays() throws RemoteException {
        long broken = PlaybackExample.addSong("Static", "Noise", "Nobody", 9, "/music/broken.mp3", 1000);
        // Makes setDataSource throw for this path, so open records MEDIA_ERROR_IO.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/broken.mp3"), new IOException("unreadable"));
        service.openQueue(new long[] {broken, songs[0]}, 0, -1, 0);
        // play retries the open, which fails again.
        service.play();
        assertEquals(MediaPlayer.MEDIA_ERROR_IO, service.getErrorCode());
        assertFalse(service.isPlaying());
        // next opens Morning and clears the error.
        service.next();
        assertEquals(0, service.getErrorCode());
        // An error 500 ms into Morning reaches onError, which closes the player; play then reopens
        // Morning and clears the code.
        shadowOf(player).getMediaInfo().scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        idle(1000);
        assertEquals(MediaPlayer.MEDIA_ERROR_SERVER_DIED, service.getErrorCode());
        assertFalse(service.isPlaying());
        service.play();
        assertTrue(service.isPlaying());
        assertEquals(0, service.getErrorCode());
    }
}
