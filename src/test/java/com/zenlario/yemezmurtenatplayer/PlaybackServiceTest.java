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
import com.zenlario.yemezmurtenatplayer.helpers.Song;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The jobs of the playback service, each call going Proxy -> onTransact -> PlaybackService. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private long[] songs;
    private TimberService service;
    private MediaPlayer player;

    @Before
    public void bindService() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        songs = PlaybackExample.addSongs();
        service = PlaybackExample.bind();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    // Job 1: bind

    @Test
    public void asInterfaceGivesTheObjectInProcessAProxyAcrossAndNullForNull() throws RemoteException {
        IBinder binder = Robolectric.setupService(PlaybackService.class).onBind(new Intent());
        assertSame(binder, TimberService.Stub.asInterface(binder));
        assertFalse(service instanceof TimberService.Stub);
        assertEquals(0, service.getQueueSize());
        assertNull(TimberService.Stub.asInterface(null));
    }

    // Job 2: play a queue

    @Test
    public void playsAQueueAndTellsWhatIsPlaying() throws RemoteException {
        service.openQueue(songs, 1, -1, 0);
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
        assertEquals(1000, service.getPosition());
        service.play();
        service.stop();
        idle(0);
        assertFalse(service.isPlaying());
        assertEquals(0, service.getPosition());
        assertEquals(songs[1], service.getCurrentSongId());
    }

    @Test
    public void anEmptyQueuePlaysNothing() throws RemoteException {
        service.play();
        assertFalse(service.isPlaying());
        service.openQueue(songs, 0, -1, 0);
        service.play();
        service.openQueue(new long[0], 0, -1, 0);
        assertFalse(service.isPlaying());
        assertEquals(-1, service.getCurrentSongId());
        assertNull(service.getCurrentSong());
        assertNull(service.getTrackName());
        assertNull(service.getAlbumArtPath());
    }

    @Test
    public void openQueueOutOfRangeOpensTheFirstSong() throws RemoteException {
        service.openQueue(songs, 3, -1, 0);
        assertEquals(0, service.getSongIndex(PlaybackService.CURRENT));
        assertEquals("Morning", service.getTrackName());
    }
}
