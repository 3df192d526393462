package com.zenlario.yemezmurtenatplayer;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.MediaStore;
import java.util.concurrent.TimeUnit;
import mediastore.MediaStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: does the host's part under Robolectric (a media store with three songs, their files,
 * the service bound across a Proxy), then plays the queue and prints what the service answers.
 * Run: mvn -B -q test -Dtest=PlaybackExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackExample {

    /** Registers the stand-in media store and puts three songs of 3, 4 and 5 seconds into it; returns their ids. */
    static long[] addSongs() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return new long[] {
            addSong("Morning", "First Light", "Abebe", 7, "/music/morning.mp3", 3000),
            addSong("Noon", "First Light", "Abebe", 7, "/music/noon.mp3", 4000),
            addSong("Evening", "Last Light", "Selam", 8, "/music/evening.mp3", 5000)
        };
    }

    /** One media-store row, and a playable file (length, 44.1 kHz stereo) behind its path. */
    static long addSong(String title, String album, String artist, long albumId, String path, int duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        // The shadow player opens only data sources with registered media info. 0 is the
        // preparation delay, so prepare returns at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        // Lets audioValue read 44100 Hz and 2 channels from the path; no sample data is needed.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), new byte[0]);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
    }

    /** Creates the service and binds it as a client in another process would: each call goes Proxy -> onTransact. */
    static TimberService bind() {
        IBinder service = Robolectric.setupService(PlaybackService.class).onBind(new Intent());
        // A plain Binder has no local interface, so asInterface returns a Proxy and every call is
        // marshalled through Parcels.
        return TimberService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding to the stub's transact makes it unmarshal each call as it would for a
                // client in another process.
                return service.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void run() throws RemoteException {
        long[] songs = addSongs();
        TimberService service = bind();
        service.openQueue(songs, 0, -1, 0);
        service.play();
        print("play", service);
        service.next();
        print("next", service);
        // The second song lasts 4 s, so this runs it to its end, and completion moves on to the
        // third.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        print("song ended", service);
        service.previous();
        print("previous", service);
        service.stop();
        print("stop", service);
    }

    private static void print(String step, TimberService service) throws RemoteException {
        // The song number is 1-based, and the duration is in whole seconds.
        System.out.printf("%-10s -> %s by %s from %s (song %d of %d, %d s, %s)%n", step, service.getTrackName(),
                service.getArtistName(), service.getAlbumName(), service.getSongIndex(PlaybackService.CURRENT) + 1,
                service.getQueueSize(), service.getDuration(), service.isPlaying() ? "playing" : "not playing");
    }
}
