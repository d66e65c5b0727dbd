// Stand-in for the job library's request: scheduling does nothing here.
package unnamed;

public class JobRequest {
    private final String tag;

    private JobRequest(String tag) {
        this.tag = tag;
    }

    public int schedule() {
        return 0;
    }

    public static class Builder {
        private final String tag;

        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder setInterval(long intervalMs) {
            return this;
        }

        public Builder setReplace(boolean replace) {
            return this;
        }

        public JobRequest build() {
            return new JobRequest(tag);
        }
    }
}
