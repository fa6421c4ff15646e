/*
 * Detects a blow into the microphone and reports it through a Handler. The thread reads 8000 Hz
 * mono 16-bit PCM, sums squared byte values per read and averages them over short windows. Windows
 * 16 to 20 build a baseline energy, and each later window that exceeds the baseline by more than
 * half of it sends empty message 1. The flags are static, so stopDetecting ends the loop of any
 * running instance, which then stops and releases the recorder.
 */
package com.renlanor.instant.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

public class BlowDetector extends Thread {
	
	private AudioRecord recorder;
	private int bufferSize = 100;//replaced by the minimum buffer size in the constructor
	private static int sampleRate = 8000 ;		
	private Handler handler;
	
	private static long baselineEnergy = 0;
	private static boolean  mRecording = false;
	private static boolean mActive = false;
	private int frameCount=1;
	private int energySum=1;
	private long startTime,endTime;
	private long elapsedMillis=1;
	
	public BlowDetector(Handler handler) {
		// Uses the smallest buffer in bytes that the device accepts for this format, so each read
		// fills at most this many bytes.
		bufferSize = AudioRecord.getMinBufferSize(sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);		
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		this.handler = handler;
	}
	public static void stopDetecting(){
		mRecording = false;
		mActive = false;
	}

	@Override
	public void run() {
		try {
			mActive = true;
			recorder.startRecording();
			byte[] buffer = new byte[bufferSize];
			baselineEnergy = 0;
			int times = 0;
			while (mRecording||mActive) {
				frameCount++;
				Thread.sleep(8);
				startTime = System.currentTimeMillis();
				// The +1 keeps a read of zero bytes from dividing by zero below.
				int readDivisor = recorder.read(buffer, 0, bufferSize)+1;
				int total = 0;
				for (int i = 0; i < buffer.length; i++) {
					total += buffer[i] * buffer[i];
				}
				//average value
				energySum = total / readDivisor + energySum;
				endTime = System.currentTimeMillis();
				elapsedMillis += endTime - startTime;
				// A window closes after five reads, as frameCount climbs from 2 to 6, or earlier
				// once 500 ms of read time has been spent; the sleeps are not counted.
				if(elapsedMillis < 500 && frameCount <= 5)
					continue;
				else{
					int average = energySum/frameCount;
					// Each window starts its sums afresh.
					frameCount=1;
					energySum=1;
					elapsedMillis=1;
					Log.d("----","-----RecordThread--times="+times+"--BLOW_ACTIVI="+baselineEnergy +"---total="+average);
					if(!mRecording && times >= 20){
						// Example: a baseline of 1000 and a window average of 1600 give 600 > 500,
						// so a blow is reported; an average of 1400 gives 400 and is ignored.
						if(mActive && (average - baselineEnergy) > baselineEnergy/2){
							handler.sendEmptyMessage(1);
							Log.d("----","-----R---active blow---handler.sendEmptyMessage---");
						}
						continue;
					}
					// The first 15 windows are skipped. After that the baseline is a running mean:
					// (baselineEnergy*times + average)/(times+1).
					if(times < 15){
						++times;
						continue;
					}else{
						// The seed makes the first counted window come out as its own average,
						// e.g. 800 gives (800*15+800)/16 = 800.
						if (baselineEnergy == 0)
							baselineEnergy = average;
						baselineEnergy = ((baselineEnergy * times) + average)/ (times + 1);
						++times;
					}
				} 
				
			}
			recorder.stop();
			recorder.release();
			bufferSize = 100;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
