/*
 * Keeps a running flag and a stop-request flag for a thread whose run and actionPerformed bodies
 * are empty; requestThreadStop sets the stop request and clears running, which isRunning reports.
 */
package dtv.env.plugin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NetStatWorkerThread extends Thread implements ActionListener {

	private boolean requestThreadStop = false;
	private boolean running = false;
	
	public boolean isRunning(){
		return running;
	}
	
	public NetStatWorkerThread() {
		
	}
	
	@Override
	public void run() {
	}
	
	private boolean isRequestThreadStop() {
		running = false;
		return requestThreadStop;
	}
	
	public void requestThreadStop() {
		running = false;
		requestThreadStop = true;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
	}

}
