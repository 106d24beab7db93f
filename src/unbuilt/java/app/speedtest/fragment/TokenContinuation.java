/*
 * Resumes FileDownloader.fetchToken. It records the value it resumes with, sets the resumed bit,
 * and calls fetchToken again. The tag, owner and request fields stay on this object across the
 * suspension.
 */
package app.speedtest.fragment;

import app.download.DownloadState;

public final class TokenContinuation extends p8.d_2 {
    public final FileDownloader outerContext;
    public Object result;
    public int resultFlags;
    public String tag;
    public FileDownloader owner;
    public DownloadState request;

    public TokenContinuation(FileDownloader outerContext, p8.d_2 completion) {
        super(completion);
        this.outerContext = outerContext;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        // The first argument is null on re-entry. Anything the resumed call needs has to come from
        // this continuation.
        return this.outerContext.fetchToken(null, this);
    }
}
