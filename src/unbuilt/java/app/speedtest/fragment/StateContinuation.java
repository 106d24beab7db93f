/*
 * Resumes FileDownloader.loadState. It keeps the value it resumes with, marks itself as resumed,
 * and calls the static loadState again with the outer downloader and itself.
 */
package app.speedtest.fragment;

public final class StateContinuation extends p8.d_2 {
    public final FileDownloader outerContext;
    public Object result;
    public int resultFlags;
    public String tag;
    public FileDownloader owner;
    public StateContinuation(FileDownloader outerContext, p8.d_2 completion) {
        super(completion);
        this.outerContext = outerContext;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit while keeping the other bits lets loadState detect the resumed
        // call.
        this.resultFlags |= Integer.MIN_VALUE;
        return FileDownloader.loadState(this.outerContext, this);
    }
}
