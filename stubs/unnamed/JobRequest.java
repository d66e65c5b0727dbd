// Stand-in for the job library's request: scheduling does nothing here.
package unnamed;

public class JobRequest {
    public int schedule() {
        return 0;
    }

    public static class Builder {
        public Builder(String tag) {
        }

        public Builder setInterval(long intervalMs) {
            return this;
        }

        public Builder setReplace(boolean replace) {
            return this;
        }

        public JobRequest build() {
            return new JobRequest();
        }
    }
}
