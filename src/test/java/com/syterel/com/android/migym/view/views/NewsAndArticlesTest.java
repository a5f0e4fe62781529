/*
 * Robolectric tests of the news and articles screens, driven through the ContentTestSupport
 * helpers. Each test starts the app at Home for a gym id, opens a screen and waits up to 20 s for
 * the fixture content to render. It then checks the shown texts and the intents the screen starts.
 * A tap or Back does not navigate by itself: the test pops the next started intent with
 * nextStarted() and builds the target activity from it with open(). Gym 6421 has news and two
 * articles, 6422 sees one of those articles, and 6423 has no news.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.ContentTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;

import com.syterel.com.android.migym.testsupport.AppTestSupport;

import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News & Info (categories, pages, a page's detail) and the articles of the ARTICLES tile. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndArticlesTest {

    /**
     * Runs after every test, whether it passed or failed, so screens opened in one test do not
     * linger into the next.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void newsListsPublishedPagesUnderTheirCategoriesAndOpensAPage() throws Exception {
        // 6421 is the gym whose fixture news and articles match the titles checked below.
        startAtHome("6421");
        NewsActivity news = open(NewsActivity.class, null);
        // The list loads asynchronously, so the test polls until the category title appears; after
        // 20000 ms the wait fails the test.
        AppTestSupport.waitUntil("news list", 20000, () -> withText(news, "Club News") != null);
        // Clicking the category row expands it, so afterwards texts() holds both the category
        // names and the titles of their pages.
        clickRow(news, "Club News");
        List<String> shown = texts(news);
        // containsAll ignores order and extra rows; the list's string is the failure message, so a
        // mismatch shows what was actually rendered.
        assertTrue(shown.toString(), shown.containsAll(List.of("Club News", "Holiday opening hours", "New spin bikes", "Training Tips")));
        // Pages not yet published or already ended are not served.
        assertFalse(shown.contains("Members' summer party"));
        assertFalse(shown.contains("Winter timetable"));

        clickRow(news, "Holiday opening hours");
        // The click only queues an intent under Robolectric; nextStarted() takes it, and the next
        // line checks that it targets the detail screen.
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from that intent gives it the extras that name the chosen
        // page.
        NewsDetailActivity page = open(NewsDetailActivity.class, detail);
        // The expected date is formatted as the screen shows it: medium style in the default
        // locale, for the start of the day two days before today in the system zone.
        String day = DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(Date.from(LocalDate.now().minusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant()));
        List<String> pageTexts = texts(page);
        // Position matters here: the detail shows date, title and body at indices 0, 1 and 2; trim
        // on the body tolerates whitespace around the rendered text.
        assertEquals(day, pageTexts.get(0));
        assertEquals("Holiday opening hours", pageTexts.get(1));
        assertEquals("The club opens 8am - 4pm on public holidays.", pageTexts.get(2).trim());

        // Back opens the list again, marked as coming from the detail page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back starts the list again as a new intent instead of only finishing; the default false
        // makes a missing INTENT_FROM_NEWS_DETAIL_PAGE extra fail the check.
        Intent back = nextStarted();
        assertEquals(NewsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra(NewsActivity.INTENT_FROM_NEWS_DETAIL_PAGE, false));
    }

    @Test
    public void aGymWithoutNewsShowsThePlaceholder() throws Exception {
        startAtHome("6423");
        NewsActivity news = open(NewsActivity.class, null);
        // Read through the activity's resources so the expected text follows the current locale's
        // strings.
        String none = news.getString(com.syterel.com.migym.memberme.R.string.no_news_available);
        AppTestSupport.waitUntil("placeholder", 20000, () -> withText(news, none) != null);
    }

    @Test
    public void articlesOfTheTileListAndOpenTheirDetail() throws Exception {
        // articlesIntent taps the Home tile and hands its intent to open(), so the articles screen
        // receives the tile's list of page ids.
        ArticlesActivity articles = open(ArticlesActivity.class, articlesIntent(startAtHome("6421")));
        AppTestSupport.waitUntil("articles", 20000, () -> withText(articles, "Eat for recovery") != null);
        assertNotNull(withText(articles, "Warm up right"));
        withText(articles, "Warm up right").performClick();
        Intent detail = nextStarted();
        // With two articles listed, the detail intent must say there is not only one; the default
        // true makes a missing extra fail.
        assertFalse(detail.getBooleanExtra(ArticlesActivity.HAVE_ONLY_ONE_ARTICLE, true));
        ArticlesDetailActivity page = open(ArticlesDetailActivity.class, detail);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("Warm up right"));
        // The body's place among the detail's texts is not fixed, so any trimmed text that equals
        // it will do.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.trim().equals("Five minutes of easy cardio first.")));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With several articles, Back from the detail returns to the list.
        assertEquals(ArticlesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSingleArticleOpensStraightAwayAndBackGoesHome() throws Exception {
        // Of the tile's two articles only one is for Westside.
        open(ArticlesActivity.class, articlesIntent(startAtHome("6422")));
        // No tap is made here: the articles screen starts the detail by itself.
        // peekNextStartedActivity does not consume the intent, so nextStarted() can still take it
        // on the next line.
        AppTestSupport.waitUntil("detail", 20000, () -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        Intent detail = nextStarted();
        assertEquals(ArticlesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra(ArticlesActivity.HAVE_ONLY_ONE_ARTICLE, false));
        // The id 1 is the first page_id in the tile's list; the default 0 makes a missing extra
        // fail.
        assertEquals(1, detail.getIntExtra(ArticlesActivity.SELECTED_ARTICLE_ID, 0));
        ArticlesDetailActivity page = open(ArticlesDetailActivity.class, detail);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // When the detail was opened straight away, Back goes to Home instead of the list.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps the ARTICLES tile on Home and returns the intent it starts. */
    private static Intent articlesIntent(HomeActivity home) {
        tap(home, "Articles");
        Intent intent = nextStarted();
        assertEquals(ArticlesActivity.class.getName(), intent.getComponent().getClassName());
        // The tile passes its article ids as a single query-style string with a repeated page_id
        // key; both article tests depend on this exact value.
        assertEquals("page_id=1&page_id=2", intent.getStringExtra("ARTICLE_IDS_LIST"));
        return intent;
    }
}
