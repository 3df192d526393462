/*
 * Defines a playback and queue control contract for a music service, plus the Binder code that
 * carries its calls between processes. A caller gets an implementation from Stub.asInterface.
 * Inside the service's own process that is the Stub subclass itself; in any other process it is a
 * Proxy wrapping the IBinder. Each Proxy method writes the interface token and its arguments into
 * a Parcel, sends it under a fixed transaction code, then reads an exception header and any
 * result. Stub.onTransact does the reverse: it switches on the same code, checks the token, reads
 * the arguments in the same order, calls the concrete method and writes the reply.
 */
package com.zenlario.yemezmurtenatplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.zenlario.yemezmurtenatplayer.helpers.Song;

/**
 * Every method below has one transaction code in Stub.onTransact and a matching Proxy method that
 * sends that code. Adding or changing a method means updating the declaration, the switch case and
 * the Proxy method together, with the same code and argument order in all three. Every method
 * declares RemoteException because a Proxy call can fail in transport.
 */
public interface TimberService extends IInterface {
    /**
     * Sent under code 1. The path travels as a Parcel string, so a null path is written and read
     * back as null rather than failing on the caller's side.
     */
    void openFile(String path) throws RemoteException;

    /**
     * Sent under code 12 with from written before to. The Proxy names them oldPosition and
     * newPosition, but only the order on the wire matters.
     */
    void moveQueueItem(int from, int to) throws RemoteException;

    /**
     * A Parcel has no boolean slot here, so the flag travels as an int under code 6: 1 for true, 0
     * for false. The Stub treats any nonzero value as true.
     */
    void setMuted(boolean muted) throws RemoteException;

    /**
     * Sent under code 2 in the order list, type, sourceId, position. openQueue below takes similar
     * values in a different order, so the two must not be confused when changing either one.
     */
    void enqueue(long[] list, int type, long sourceId, int position) throws RemoteException;

    /**
     * Sent under code 41. The reply comes back as an int that the Proxy turns back into a boolean.
     */
    boolean isSongInQueue(long id, int mode) throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void setShuffleMode(int shuffleMode) throws RemoteException;

    void seekTo(long position) throws RemoteException;

    /**
     * Sent under code 8 in the order list, position, sourceId, sourceType. Position comes second
     * here, while enqueue writes it last.
     */
    void openQueue(long[] list, int position, long sourceId, int sourceType) throws RemoteException;

    int getSongIndexById(long id) throws RemoteException;

    void stop() throws RemoteException;

    void removeQueueItem(int which) throws RemoteException;

    long getSongIdAt(int position) throws RemoteException;

    void next() throws RemoteException;

    /**
     * Code 20 carries the mode as an int and returns the index as an int. getSongIndexById is a
     * separate call, under code 40, that looks an entry up by a long id.
     */
    int getSongIndex(int mode) throws RemoteException;

    void previous() throws RemoteException;

    /**
     * Codes 28 and 29 send back a Song object. The reply holds a presence int before the Song's
     * own fields, so a null result survives the round trip.
     */
    Song getSongAt(int index) throws RemoteException;

    void rewind() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * Code 16 returns the whole id array in one reply, which costs more than getQueueSize or
     * getSongIdAt when the caller needs only a count or one entry.
     */
    long[] getQueue() throws RemoteException;

    int getQueueSize() throws RemoteException;

    int getRemainingTracks() throws RemoteException;

    int getErrorCode() throws RemoteException;

    void setRepeatMode(int repeatMode) throws RemoteException;

    int[] getSongOrder() throws RemoteException;

    long getCurrentSongId() throws RemoteException;

    long getNextSongId() throws RemoteException;

    long getPreviousSongId() throws RemoteException;

    int getRepeatMode() throws RemoteException;

    Song getCurrentSong() throws RemoteException;

    long getDuration() throws RemoteException;

    long getPosition() throws RemoteException;

    long getBufferedPosition() throws RemoteException;

    long getDurationMillis() throws RemoteException;

    String getTrackName() throws RemoteException;

    String getAlbumName() throws RemoteException;

    String getArtistName() throws RemoteException;

    String getAlbumArtPath() throws RemoteException;

    /**
     * Takes two ints and returns an int under code 39. The arguments are written and read as
     * position then duration.
     */
    int getTrackPosition(int position, int duration) throws RemoteException;

    int getShuffleMode() throws RemoteException;

    /**
     * Code 25 sends one long and returns one long.
     */
    long getPositionAtTime(long position) throws RemoteException;

    int getSampleRate() throws RemoteException;

    int getChannelCount() throws RemoteException;

    /**
     * The concrete service extends this abstract class and supplies the playback methods, while
     * this class supplies dispatch. Because it extends Binder, one instance is both the IBinder
     * handed to other processes and the object called directly in its own process.
     */
    abstract class Stub extends Binder implements TimberService {
        public Stub() {
            // Registers this object under the descriptor string so queryLocalInterface can find it
            // in the same process. The same literal is used by enforceInterface,
            // writeInterfaceToken and INTERFACE_TRANSACTION, so changing it in only one place
            // makes every call fail the token check.
            this.attachInterface(this, "com.zenlario.yemezmurtenatplayer.ITimberService");
        }

        /**
         * Turns a raw IBinder, typically one received from a service connection, into a
         * TimberService. It returns the local object when one is available and builds a new Proxy
         * otherwise.
         */
        public static TimberService asInterface(IBinder iBinder) {
            // A null binder gives null instead of a Proxy that would fail on its first call.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object that attached itself under this descriptor
            // when the binder lives in this process. In that case calls skip parceling entirely
            // and run on the caller's thread.
            IInterface localInterface = iBinder.queryLocalInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
            // The instanceof test guards the cast. A local object attached under the same string
            // that does not implement TimberService falls through to the Proxy path instead of
            // causing a ClassCastException.
            if (localInterface != null && localInterface instanceof TimberService) {
                return (TimberService) localInterface;
            }
            // A new Proxy is built on each call for a remote binder. Callers should keep the
            // returned object rather than calling asInterface repeatedly.
            return new Proxy(iBinder);
        }

        /**
         * Runs in the service process for each incoming call. Each case reads the arguments in
         * exactly the order the matching Proxy method wrote them, calls the concrete method,
         * writes the no-exception header and then any result. Returning true tells Binder the code
         * was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // enforceInterface reads the token that writeInterfaceToken put first in the
                    // data parcel. If the token does not match the descriptor it throws
                    // SecurityException, and no arguments are read.
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.openFile(data.readString());
                    // The no-exception header must go before any result. The Proxy's readException
                    // consumes this header first, so result values only line up after it.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // createLongArray reads a length and then the elements. An array the caller
                    // wrote as null comes back as null, so enqueue implementations may receive a
                    // null list.
                    long[] list = data.createLongArray();
                    int type = data.readInt();
                    long sourceId = data.readLong();
                    int position = data.readInt();
                    // The arguments are read into locals first because Java evaluates call
                    // arguments left to right anyway. Keeping them as named reads makes the wire
                    // order visible: long array, int, long, int.
                    this.enqueue(list, type, sourceId, position);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // The boolean is decoded from an int: setMuted(true) on the Proxy writes 1,
                    // readInt returns 1, and 1 != 0 gives true.
                    this.setMuted(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.next();
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // The layout differs from code 2. Here an int position sits between the array
                    // and the long sourceId. For example, openQueue({7, 9}, 1, 42, 3) puts the
                    // array length 2, the values 7 and 9, then 1, 42 and 3 on the wire.
                    long[] list = data.createLongArray();
                    int position = data.readInt();
                    long sourceId = data.readLong();
                    int sourceType = data.readInt();
                    this.openQueue(list, position, sourceId, sourceType);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.setRepeatMode(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.setShuffleMode(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.removeQueueItem(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // The first int read is from and the second is to, matching the Proxy's write
                    // of oldPosition then newPosition.
                    int from = data.readInt();
                    int to = data.readInt();
                    this.moveQueueItem(from, to);
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.previous();
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.rewind();
                    reply.writeNoException();
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    boolean result = this.isPlaying();
                    reply.writeNoException();
                    // Booleans are returned as 1 or 0 so that the Proxy's readInt() != 0 restores
                    // them.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long[] result = this.getQueue();
                    reply.writeNoException();
                    // writeLongArray writes a length before the elements, including a marker for a
                    // null array, which the Proxy's createLongArray reverses.
                    reply.writeLongArray(result);
                    return true;
                }
                case 17: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // The index argument is read inline inside the call, which is safe only
                    // because this case reads exactly one value.
                    long result = this.getSongIdAt(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 18: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getQueueSize();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 19: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getRemainingTracks();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 20: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getSongIndex(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 21: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 22: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int[] result = this.getSongOrder();
                    reply.writeNoException();
                    // An int array is written with its length first, so the Proxy can rebuild it
                    // with createIntArray without knowing the size in advance.
                    reply.writeIntArray(result);
                    return true;
                }
                case 23: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getCurrentSongId();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 24: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getNextSongId();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 25: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // The single long argument is read inline and the long result is written after
                    // the header, so one long goes each way.
                    long result = this.getPositionAtTime(data.readLong());
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 26: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.seekTo(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 27: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getPreviousSongId();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 28: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    Song result = this.getCurrentSong();
                    reply.writeNoException();
                    // A presence int comes before the Song: 1 means Song fields follow and 0 means
                    // null. The Proxy's getCurrentSong checks this int before calling
                    // Song.CREATOR.
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the Song that it is being written as
                        // a method result. The Song's writeToParcel decides what, if anything, to
                        // do differently.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 29: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    Song result = this.getSongAt(data.readInt());
                    reply.writeNoException();
                    // Same presence-int scheme as code 28, so a null Song for an index round-trips
                    // as null instead of a half-read Parcel.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 30: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getDuration();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 31: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getPosition();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 32: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getBufferedPosition();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 33: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    long result = this.getDurationMillis();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 34: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    String result = this.getTrackName();
                    reply.writeNoException();
                    // writeString handles null, so a null track name reaches the Proxy as null.
                    reply.writeString(result);
                    return true;
                }
                case 35: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    String result = this.getAlbumName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 36: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    String result = this.getArtistName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 37: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    String result = this.getAlbumArtPath();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 38: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getSampleRate();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 39: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int position = data.readInt();
                    int duration = data.readInt();
                    // The ints are read in the order position then duration, the same order
                    // getTrackPosition writes them.
                    int result = this.getTrackPosition(position, duration);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 40: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getSongIndexById(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 41: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // The long id is read before the int mode. Reading them in the other order
                    // would misinterpret the bytes rather than fail.
                    long id = data.readLong();
                    int mode = data.readInt();
                    boolean result = this.isSongInQueue(id, mode);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 42: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getChannelCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 43: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getRepeatMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 44: {
                    data.enforceInterface("com.zenlario.yemezmurtenatplayer.ITimberService");
                    int result = this.getShuffleMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Binder uses this code to ask an object for its descriptor. It is answered
                // without enforceInterface because the caller sends no token for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.zenlario.yemezmurtenatplayer.ITimberService");
                    return true;
                }
            }
            // Codes not matched above go to Binder's own onTransact. A code with no case here is
            // not routed to any TimberService method.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The Stub is itself the Binder, so it returns itself as the object to hand to other
         * processes.
         */
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements TimberService {
            /**
             * The service's IBinder, set once in the constructor. All calls go through it, and
             * asBinder returns it.
             */
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Sends code 43 with no arguments and reads one int back.
             */
            public int getRepeatMode() throws RemoteException {
                // Parcels come from a shared pool via obtain. They must be recycled exactly once,
                // which the finally block guarantees on both normal and exceptional exit.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The token must be the first thing written, because enforceInterface on the
                    // Stub side reads it before any argument.
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // Flags 0 make this a two-way call: transact waits until the service has
                    // written the reply, so the reply can be read right after it returns.
                    this.remote.transact(43, _data, _reply, 0);
                    // readException consumes the header written by writeNoException. If the
                    // service instead wrote an exception, readException rethrows it here in the
                    // caller's thread.
                    _reply.readException();
                    // The result is read before finally runs. Once the Parcel is recycled its
                    // contents are no longer valid.
                    return _reply.readInt();
                } finally {
                    // The reply is recycled before the data Parcel. Both are recycled even if
                    // transact or readException threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 44 is the counterpart of setShuffleMode's code 10: no arguments, one int back.
             */
            public int getShuffleMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(44, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes one long under code 25 and reads one long back. The parameter name says
             * nothing about how the service interprets the value.
             */
            public long getPositionAtTime(long position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeLong(position);
                    this.remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 3 with no arguments. The void return still waits for the reply, so exceptions
             * thrown by the service's play surface here.
             */
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes the mode as a raw int under code 9. No range check happens on this side, so
             * any int reaches the service unchanged.
             */
            public void setRepeatMode(int repeatMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(repeatMode);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * oldPosition is written first and arrives as from. Swapping the two writes would move
             * entries in the opposite direction without any error.
             */
            public void moveQueueItem(int oldPosition, int newPosition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(oldPosition);
                    _data.writeInt(newPosition);
                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Code 1 carries only the path string after the token.
             */
            public void openFile(String pathName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeString(pathName);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Encodes the flag as 1 or 0 because it is sent with writeInt. The Stub decodes it
             * with != 0.
             */
            public void setMuted(boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    // Example: setMuted(false) writes 0, the Stub reads 0, and 0 != 0 yields
                    // false.
                    _data.writeInt(mute ? 1 : 0);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes list, type, sourceId, position in that order under code 2, the order the Stub
             * reads them back and hands them to enqueue.
             */
            public void enqueue(long[] list, int type, long sourceId, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeLongArray(list);
                    _data.writeInt(type);
                    _data.writeLong(sourceId);
                    // position is the last field written for code 2, after the long sourceId.
                    _data.writeInt(position);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The id is written as a long and the mode as an int, the order the Stub reads for
             * code 41.
             */
            public boolean isSongInQueue(long id, int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeLong(id);
                    _data.writeInt(mode);
                    this.remote.transact(41, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply int counts as true. The Stub writes only 1 or 0.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder rather than this, so passing the Proxy's binder
             * onward hands over the service itself.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Code 39 sends two ints and receives one. The service's getTrackPosition decides what
             * the result means.
             */
            public int getTrackPosition(int position, int duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(position);
                    _data.writeInt(duration);
                    this.remote.transact(39, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 4 with no payload beyond the token.
             */
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Code 10 sends the mode as an int. getShuffleMode, under code 44, reads back whatever
             * the service stores.
             */
            public void setShuffleMode(int shuffleMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(shuffleMode);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The position is written as a long under code 26, matching the Stub's readLong.
             */
            public void seekTo(long position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeLong(position);
                    this.remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The long array is written first with its own length, so the receiver knows where the
             * following int position begins.
             */
            public void openQueue(long[] list, int position, long sourceId, int sourceType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeLongArray(list);
                    // position comes before sourceId here, the reverse of enqueue's layout. Keep
                    // this in step with case 8 in onTransact.
                    _data.writeInt(position);
                    _data.writeLong(sourceId);
                    _data.writeInt(sourceType);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 40 looks up by a long id and returns an int index. It is a separate code from
             * getSongIndex's code 20.
             */
            public int getSongIndexById(long songId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeLong(songId);
                    this.remote.transact(40, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 5 with no arguments. The caller waits for the service to finish stop before
             * continuing.
             */
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends the single int which under code 11.
             */
            public void removeQueueItem(int which) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(which);
                    this.remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * One int goes out and one long comes back under code 17.
             */
            public long getSongIdAt(int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(position);
                    this.remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 7 with no arguments.
             */
            public void next() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * The mode goes out as an int under code 20 and the queue index comes back as an int.
             */
            public int getSongIndex(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(mode);
                    this.remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    // The returned int is passed through exactly as the service produced it.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 13 with no arguments.
             */
            public void previous() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Sends the index under code 29. The reply may carry a Song or the null marker.
             */
            public Song getSongAt(int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    _data.writeInt(position);
                    this.remote.transact(29, _data, _reply, 0);
                    _reply.readException();

                    Song result;
                    // Reads the presence int written by the Stub. Only when it is nonzero does
                    // CREATOR consume the Song's fields; otherwise no further bytes are read.
                    if (_reply.readInt() != 0) {
                        result = Song.CREATOR.createFromParcel(_reply);
                    } else {
                        result = null;
                    }

                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 14 with no arguments.
             */
            public void rewind() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Code 15 returns the flag as an int that is turned back into a boolean here.
             */
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 16 returns the queue ids. The array is rebuilt from its length prefix, so a
             * null array from the service comes back as null, not as an empty array.
             */
            public long[] getQueue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();

                    return _reply.createLongArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 18 returns one int, which callers can use without transferring the id array
             * from getQueue.
             */
            public int getQueueSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(18, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 19 with no arguments and an int result.
             */
            public int getRemainingTracks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 21 returns the service's int as is. This side does not interpret the value.
             */
            public int getErrorCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 22 returns an int array, rebuilt from its length-prefixed form.
             */
            public int[] getSongOrder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();

                    // createIntArray allocates a new array in this process, so changes to it are
                    // not seen by the service.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 23 with no arguments and a long result.
             */
            public long getCurrentSongId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(23, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 24 with no arguments and a long result.
             */
            public long getNextSongId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(24, _data, _reply, 0);
                    _reply.readException();

                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 27 with no arguments and a long result. Note that the code numbers for the
             * current, next and previous ids are not consecutive.
             */
            public long getPreviousSongId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 28, the same null-marker scheme as getSongAt but without an index argument.
             */
            public Song getCurrentSong() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(28, _data, _reply, 0);
                    _reply.readException();

                    Song result;
                    // Only a nonzero marker leads to the Song being read. Reading a Song when the
                    // marker is 0 would run past the end of the reply.
                    if (_reply.readInt() != 0)
                        result = Song.CREATOR.createFromParcel(_reply);
                    else {
                        result = null;
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 30 returns a long. getDurationMillis, under code 33, is a separate call whose
             * relation to this one is up to the service.
             */
            public long getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 31 with no arguments and a long result.
             */
            public long getPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(31, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 32 with no arguments and a long result.
             */
            public long getBufferedPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(32, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 33 with no arguments and a long result.
             */
            public long getDurationMillis() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(33, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 34 returns a string, which may be null when the service returns null.
             */
            public String getTrackName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(34, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 35 returns a string that may be null.
             */
            public String getAlbumName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(35, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 36 returns a string that may be null.
             */
            public String getArtistName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(36, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 37 returns a string. Any file access it implies is up to the caller.
             */
            public String getAlbumArtPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(37, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 38 with no arguments and an int result.
             */
            public int getSampleRate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(38, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 42 with no arguments and an int result. It uses the same obtain, transact and
             * recycle steps as the other getters.
             */
            public int getChannelCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zenlario.yemezmurtenatplayer.ITimberService");
                    this.remote.transact(42, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
