/*
 * Base for runnable work with a one-shot lifecycle. Run moves from READY to RUNNING, calls doWork,
 * then sets FINISH. Cancel sets CANCEL and calls onCancel, reporting each state change to an
 * optional listener. A static counter records how many tasks have been constructed.
 */
package com.nativex.msdk.base.task;

public abstract class Task
  implements Runnable
{
  public static long count = 0L;
  public StateListener listener;
  public State state = State.READY;
  
  public Task()
  {
    count += 1L;
  }
  
  public static long getTaskCount()
  {
    return count;
  }
  
  public abstract void doWork();
  
  public abstract void onCancel();
  
  @Override
  public final void run()
  {
    // A task runs at most once: after the first run, and after cancel, the state is no longer
    // READY, so later calls return without working.
    if (state != State.READY) {
      return;
    }
    state = State.RUNNING;
    if (listener != null) {
      listener.onStateChanged(state);
    }
    doWork();
    state = State.FINISH;
    if (listener != null) {
      listener.onStateChanged(state);
    }
  }
  
  public final void cancel()
  {
    // Repeated cancels are ignored, so the listener and onCancel fire once. Cancel is still
    // allowed after FINISH.
    if (state == State.CANCEL) {
      return;
    }
    state = State.CANCEL;
    if (listener != null) {
      listener.onStateChanged(state);
    }
    onCancel();
  }
  
  public final void setListener(StateListener listener)
  {
    this.listener = listener;
  }
  
  public static abstract interface StateListener
  {
    public abstract void onStateChanged(Task.State paramState);
  }
  
  public static enum State
  {
    READY,
    RUNNING,
    PAUSE,
    CANCEL,
    FINISH
  }
}
