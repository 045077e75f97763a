package oracle.expfil.rlm4j.wizard.common;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import oracle.bali.ewt.busyBar.BusyBar;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.util.ModelUtil;

/*
 * Purpose :
 * 
 *        The ProgressBar class is utilized to show progress that is being processed.
 *      this should be used when the progress is long and requires a progress bar
 *      to show the progress of the operation.
 * 
 * Feature :
 * 
 *        The ProgressBar class is utilized as described above. The start() method
 *      takes three input parameters: initialText that is the default text to be 
 *      displayed in the label above the progress bar, stepText that is the default
 *      text to be displayed in the label below the progress bar and the
 *      iTotalLengthOfWork that is the total estimated length of the progress.
 * 
 *        The updateProgress() method updates the progress and the progress text
 *      and the step text that are displayed when progress is shown on the GUI.
 * A cancel button will be included if _canCancel is true.
 * 
 */
 
public class ProgressBar implements ActionListener, Runnable
{
	private Component _parent = null;
	/**
	 * Filled in on first use by getAncestorFrame and getAncestorDialog; unsynchronized, so two
	 * threads may both load it, which is harmless.
	 */
	static Class frameClass = null;
	static Class dialogClass = null;

	/**
	 * Converts a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
	 * need no throws clause.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Class not found, should not happen - rethrow the exception 
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Dialog definition members
	private JLabel _progressLabel = new JLabel();
	private String _progressText = null;
	private JLabel _stepLabel = new JLabel();
	private String _stepText = null;
	private JProgressBar _progressBar = null;
	private BusyBar _busyBar = null;
        
        // When true, an indeterminate busy bar is shown instead of a numeric progress bar.
        private boolean _useBusyBar = false;
        
	/**
	 * Stays null if no Dialog or Frame ancestor of the parent is found; start() then returns
	 * without running the work.
	 */
	private JEWTDialog _statusDialog = null;
	private String _dialogTitle =  null;
	private int _completionStatus = 0;
	/**
	 * Both timers have this object as their listener; actionPerformed tells them apart by the
	 * event source.
	 */
	private Timer _labelTimer;
	private Timer _completionTimer;
	private volatile boolean _userCancelled = false;
	private Runnable _runnable;
	private long _current = 0;
	private long _lastPause = 0;
        // synchronization mechanisms
        private boolean _done = false;
        /**
         * Read when the dialog is built in start(), so it must be set before start() is called.
         */
        private boolean _canCancel = true;

	/**
	 * Constructor method for the ProgressBar class
	 * The dialog title is used as the title of the status dialog; the runnable
	 * is run on a separate thread while the dialog is shown.
	 */
	public ProgressBar(Component parent, String dialogTitle,
		Runnable runnable, boolean useBusyBar)
	{
		super();
		_parent = parent;
		_dialogTitle = dialogTitle;
		_runnable = runnable;
                _useBusyBar = useBusyBar;
	}

        public void setCancelable(boolean canCancel)
        {
            _canCancel = canCancel;
        }

        public boolean isCancelable()
        {
            return _canCancel;
        }


	/**
	 * Method to start the status dialog and run the work on a separate thread
	 */
	public void start(String initialText, String stepText, int iTotalLengthOfWork)
	{
		_progressText = initialText;
		_stepText = stepText;

		JPanel statusPanel = new JPanel(new GridBagLayout());
		_progressLabel.setText(_progressText);
		// _progressBar is still null here on the first call, because it is created below.
		_progressLabel.setLabelFor(_progressBar);
		_stepLabel.setText(_stepText);
                if ( _useBusyBar )
                {
		  _busyBar = new BusyBar();
                }
                else
                {
		  // The bar's range is 0..iTotalLengthOfWork; updateProgress values outside it are clamped
		  // by JProgressBar.
		  _progressBar = new JProgressBar(0, iTotalLengthOfWork);
		  _progressBar.setValue(0);
                }

		GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, 
				GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 5, 5), 0, 0);

		statusPanel.add(_progressLabel, constraints);
		constraints.gridy = 1;
                if ( _useBusyBar )
                {
 		  statusPanel.add(_busyBar, constraints);
                  _busyBar.start();
                }
                else
                {
 		  statusPanel.add(_progressBar, constraints);
                }
		constraints.gridy = 2;
		statusPanel.add(_stepLabel, constraints);
		constraints.gridy = 3;
		// A 300-pixel strut sets a minimum width for the panel, so short label text does not
		// shrink the dialog.
		statusPanel.add(Box.createHorizontalStrut(300), constraints);

		// Setup the timers
		_labelTimer = new Timer(1, this);
		_labelTimer.setRepeats(true);
		_completionTimer = new Timer(1, this);
		_completionTimer.setRepeats(false);

		_userCancelled = false;

		try
		{
			_statusDialog = ProgressDialog.createDialog(_parent, _dialogTitle, _canCancel);
		}
		catch (Exception e)
		{
			// Could not create the dialog for some reason
		}

		if ( _statusDialog == null )
		{
			return;
		}

		_statusDialog.setContent(statusPanel);

		// The work runs off the event thread because runDialog() below blocks until the dialog
		// closes.
		Thread thread = new Thread(this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();

		// A false result, such as Cancel or a window close, marks the run cancelled; the worker
		// must poll hasUserCancelled().
		boolean result = _statusDialog.runDialog();
		if ( result )
		{
			_userCancelled = false;
		}
		else
		{
			_userCancelled = true;
		}
	}

	public int getCurrentCompletion()
	{
		return _completionStatus;
	}

	public int getMaximum()
	{
		// Throws NullPointerException in busy-bar mode or before start(), because _progressBar is
		// then null.
		return _progressBar.getMaximum();
	}

	/**
	 * Update the status text fields and completion
	 * @param completionStatus int - current completion progress to be displayed
	 * @param progressText String text to be displayed in the progress text
	 * @param stepText String text to be displayed in the step text
	 */
	public void updateProgress(int completionStatus, String progressText,
		String stepText)
	{
		if ( _userCancelled )
		{
			return;
		}

		// In busy-bar mode there is no numeric bar, so this overload does nothing there; use the
		// text-only overload.
		if ( _progressBar == null )
		{
			return;
		}

		_completionStatus = completionStatus;

		if ( ModelUtil.hasLength(progressText) )
		{
			_progressText = progressText;
		}

		if ( ModelUtil.hasLength(stepText) )
		{
			_stepText = stepText;
		}

		_labelTimer.start();
	}

	/**
	 * Update the status text fields
	 * @param progressText String text to be displayed in the progress text
	 * @param stepText String text to be displayed in the step text
	 */
	public void updateProgress(String progressText, String stepText)
	{
		if ( _userCancelled )
		{
			return;
		}

		if ( ModelUtil.hasLength(progressText) )
		{
			_progressText = progressText;
		}

		if ( ModelUtil.hasLength(stepText) )
		{
			_stepText = stepText;
		}

		_labelTimer.start();
	}

	/**
	 * Has the user selected cancel?
	 * @return boolean - true - the user selected cancel
	 */
	public boolean hasUserCancelled()
	{
                // Once cancelled, polling also marks the run done, which wakes waiters and closes
                // the dialog.
                if ( _userCancelled )
                {
                  setDoneStatus();
                }
		return _userCancelled;
	}
	
	/**
	 * Sleeps 100 ms at most once per second of calls, so the worker yields time for the UI to
	 * repaint. The first call only records the time.
	 */
	public void sleepForUIToRepaint()
	{
	    if (_lastPause == 0)
	    {
	        _lastPause = System.currentTimeMillis();
	        _current = _lastPause;
	    }
	    else
	    {
            _current = System.currentTimeMillis();
            
            long elapsed = _current-_lastPause;
            if ( elapsed > 1000 )
            {
                try 
                { 
                    Thread.sleep(100L); 
                } 
                catch(InterruptedException ex) 
                { 
                }
                _lastPause = _current;
            }
		}
	}

        /**
         * Blocks until setDoneStatus() is called; interrupts are swallowed and the wait resumes.
         */
        public synchronized void waitUntilDone()
        {
          while( !_done )
          {
		try
		{
                        wait();
		}
		catch ( InterruptedException e ) 
                {
    		}
          }
          notifyAll();
        }

        public boolean isDone()
        {
          return _done;
        }
        /**
         * Must be called exactly once when the work ends; it closes the dialog through the
         * one-shot completion timer.
         */
        public synchronized void setDoneStatus()
        {
          _done = true;
          notifyAll();
          end();
        }

        @Override
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if ( source == _labelTimer )
		{
			if ( ModelUtil.hasLength(_progressText) )
			{
				_progressLabel.setText(_progressText);
			}

			if ( ModelUtil.hasLength(_stepText) )
			{
				_stepLabel.setText(_stepText);
			}

			if ( _progressBar != null )
			{
				_progressBar.setValue(_completionStatus);
			}
		}
		else if ( source == _completionTimer )
		{
                        if ( _useBusyBar )
                        {
                            _busyBar.stop();
                        }
			if ( _statusDialog != null && _statusDialog.isVisible() )
			{
				_statusDialog.hide();
				_statusDialog.dispose();
			}

			if ( _labelTimer != null )
			{
				_labelTimer.stop();
				_labelTimer.removeActionListener(this);
				_labelTimer = null;
			}

			_completionTimer.stop();
			_completionTimer.removeActionListener(this);
			_completionTimer = null;
		}
	}

        @Override
        public void run()
        {
		// Skips the work if a cancel was already recorded before the thread started.
		if ( _userCancelled )
		{
			return;
		}

		_runnable.run();
    	}

	private void end()
	{
		if ( _completionTimer != null )
		{
			_completionTimer.start();
		}
	}

	private static class ProgressDialog extends JEWTDialog
	{
		static ProgressDialog
		createDialog(
			Component parent, 
			String    title,
			boolean   canCancel
			)
		{
			Dialog      dlg;
			Frame     frame;
			ProgressDialog pd = null;
    
			// A Dialog ancestor is preferred over a Frame so the progress dialog stays owned by
			// the nearest window. Returns null if neither is found.
			if ( null != (dlg = ProgressBar.getAncestorDialog(parent)) )
			{
				pd = new ProgressDialog(dlg, title, canCancel);
			}
			else if ( null != (frame = ProgressBar.getAncestorFrame(parent)) )
			{
				pd = new ProgressDialog(frame, title, canCancel);
			}

			return pd;
		}
  
		private static int
		_getButtonMask(boolean canCancel)
		{
		  int buttonVal = 0;
		  if ( canCancel )
		  {
		    // cancel button
		    buttonVal = BUTTON_CANCEL;
		  }
		  return buttonVal;
		}

		ProgressDialog(Dialog dlg, String title, boolean canCancel)
		{
			super(dlg, title, _getButtonMask(canCancel));
			_init(canCancel);
		}

		ProgressDialog(Frame frame, String title, boolean canCancel)
		{
			super(frame, title, _getButtonMask(canCancel));
			_init(canCancel);
		}

		private void
		_init(boolean canCancel)
		{
			setDefaultButton(_getButtonMask(canCancel));
			if ( !canCancel )
			{
			  // Without a cancel button, closing the window must not dismiss the dialog either.
			  setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			}
		}

		protected void
		dismissDialog(boolean okToDismiss)
		{
			// If the default close operation is DO_NOTHING, the dialog is not
			// dismissed. Other operations fall through to the superclass.
			if ( getDefaultCloseOperation() != WindowConstants.DO_NOTHING_ON_CLOSE )
				super.dismissDialog(okToDismiss);
		}
	}

	public static Dialog
	getAncestorDialog(Component component)
	{
		Dialog d = null;

		if ( component != null )
		{
			if ( component instanceof Dialog )
			{
				d = (Dialog)component;
			}
			else
			{
				Class clazz = dialogClass;

				if ( clazz == null )
				{
					clazz = dialogClass = classForName("java.awt.Dialog");
				}

				d = (Dialog) SwingUtilities.getAncestorOfClass(clazz, component);
			}
		}
		return d;
	}

	public static Frame
	getAncestorFrame(Component component)
	{
		Frame f = null;

		if ( component != null )
		{
			if ( component instanceof Frame )
			{
				f = (Frame)component;
			}
			else
			{
				Class clazz = frameClass;

				if ( clazz == null )
				{
					clazz = frameClass = classForName("java.awt.Frame");
				}

				f = (Frame) SwingUtilities.getAncestorOfClass(clazz, component);
			}
		}
		return f;
	}

}
