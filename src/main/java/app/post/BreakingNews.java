package app.post;

/**
 * The breaking-news answer: its title is the line the home screen scrolls.
 */
public class BreakingNews {
    public String title;
}
