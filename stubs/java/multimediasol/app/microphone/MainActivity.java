/* Stand-in for another maker's microphone (echo) screen, which can't be had: it shows the song and plays
 * its link; recording plays the microphone back live and saves it as WAV in Kara2018/rec/. */
package multimediasol.app.microphone;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.obrivex.easy.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener, Runnable {
	private static final int RATE = 44100;
	private File file;
	private Thread recorder;
	private volatile boolean recording;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_microphone);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.title)).setText("NA".equals(title) ? getString(R.string.str_echo) : title);
		if (!"-1".equals(getIntent().getStringExtra("type"))) {
			VideoView video = (VideoView) findViewById(R.id.video);
			video.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
			video.start();
		}
		findViewById(R.id.record).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (recording)
			stop();
		else
			start();
		((Button) v).setText(recording ? R.string.str_stop : R.string.str_record);
	}

	@Override
	protected void onPause() {
		if (recording)
			onClick(findViewById(R.id.record));
		super.onPause();
	}

	private void start() {
		file = new File(Environment.getExternalStorageDirectory(), "Kara2018/rec/"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".wav");
		file.getParentFile().mkdirs();
		recording = true;
		recorder = new Thread(this);
		recorder.start();
	}

	@Override
	public void run() {
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		AudioTrack echo = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		byte[] buffer = new byte[size];
		mic.startRecording();
		echo.play();
		try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
			wav.write(new byte[44]);
			while (recording) {
				int n = mic.read(buffer, 0, size);
				if (n > 0) {
					echo.write(buffer, 0, n);
					wav.write(buffer, 0, n);
				}
			}
			// RIFF header of 16-bit mono PCM, sized by the samples written
			int data = (int) wav.length() - 44;
			wav.seek(0);
			wav.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + data)
					.put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE)
					.putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data).array());
		} catch (IOException e) {
			e.printStackTrace();
		}
		mic.release();
		echo.release();
	}

	private void stop() {
		recording = false;
		try {
			recorder.join();
		} catch (InterruptedException e) {
		}
		Toast.makeText(this, getString(R.string.str_saved, file.getName()), Toast.LENGTH_SHORT).show();
	}
}
