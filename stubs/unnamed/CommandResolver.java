// Stand-in for the job library's job creator.
package unnamed;

public interface CommandResolver {
    ScheduledTask resolve(String tag);
}
