/*
 * Opens the source with MediaExtractor and selects each audio track, video track or both by MIME
 * prefix, adding each to an MPEG-4 MediaMuxer. It then copies samples one at a time from the
 * extractor into the muxer until the source runs out or a sample passes the end bound. indexMap
 * links each source track index to its muxer track index. The method keeps the muxer's required
 * order: add tracks, start, write, stop, release.
 */
package org.cocos2dx.javascript.audioplayer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Copies the chosen tracks of a media file into a new MPEG-4 file, without re-encoding.
 */
public class AudioExtractor {

    /**
     * Lower bound for the sample buffer; a selected track that declares a larger max input size
     * raises it, so a 2 MiB track wins over the 1 MiB default.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

    /**
     * startMs and endMs bound the copy when above 0; -1 copies the whole track.
     */
    public void genVideoUsingMuxer(String srcPath, String dstPath, int startMs, int endMs, boolean useAudio, boolean useVideo) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        MediaMuxer muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        HashMap<Integer, Integer> indexMap = new HashMap<>();
        int bufferSize = DEFAULT_BUFFER_SIZE;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if ((useAudio && mime.startsWith("audio/")) || (useVideo && mime.startsWith("video/"))) {
                extractor.selectTrack(i);
                indexMap.put(i, muxer.addTrack(format));
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
        }
        if (startMs > 0) {
            // Milliseconds become microseconds, so 1500 ms seeks to 1500000 µs;
            // SEEK_TO_CLOSEST_SYNC lands on the nearest sync sample, which may lie before or after
            // that time.
            extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        muxer.start();
        while (true) {
            info.offset = 0;
            info.size = extractor.readSampleData(buffer, 0);
            // readSampleData returns a negative size once no samples remain, which ends the copy.
            if (info.size < 0) {
                break;
            }
            info.presentationTimeUs = extractor.getSampleTime();
            // Sample times are in microseconds, so with endMs 3000 the first sample later than
            // 3000000 µs stops the loop and is not written.
            if (endMs > 0 && info.presentationTimeUs > endMs * 1000L) {
                break;
            }
            info.flags = extractor.getSampleFlags();
            // Samples come interleaved across every selected track, so each one goes to the muxer
            // track mapped from the track it came from.
            muxer.writeSampleData(indexMap.get(extractor.getSampleTrackIndex()), buffer, info);
            extractor.advance();
        }
        muxer.stop();
        muxer.release();
        extractor.release();
    }
}
