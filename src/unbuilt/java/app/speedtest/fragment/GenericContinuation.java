/*
 * Resumes FileDownloader.refresh: it stores the value it resumes with and calls refresh again with
 * itself, so refresh can continue from this object's state.
 */
package app.speedtest.fragment;

public final class GenericContinuation extends p8.d_2 {
    public final FileDownloader outerContext;
    public Object result;
    public int resultFlags;
    public FileDownloader owner;
    public GenericContinuation(FileDownloader outerContext, p8.d_2 completion) {
        super(completion);
        this.outerContext = outerContext;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set and all other bits are kept, so refresh can see on re-entry
        // that this continuation was resumed.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.outerContext.refresh(this);
    }
}
