/*
 * Lets the user walk the locally stored industry categories from level 1 down to at most level 3,
 * using one list that is refilled for each level. Each tap records the choice in picked at the
 * current level and shows the next level when it has entries. At level 3, or when there are no
 * children, finishPick asks the backend whether the chosen industry has attributes, and returnPick
 * hands the path back. Extras from the caller pre-check the earlier choice on each level.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.response.CategoryBelongBean;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The industry picker (extras "frist_position", "secondSeletedIndustry", "thirdSeletedIndustry",
 * "isCategory", "isFrom"): the user goes down the stored categories, first level to third, with the
 * current choice marked. Picked from the supply chain ("isFrom" NewSupply), it opens the supply
 * chain again with the three levels, the first level's position, and whether the industry has
 * product attributes.
 */
public class CategorySeleteActivity extends CommonBaseActivity {
    private ListView listView;
    /**
     * picked[i] holds the choice on level i + 1; only the first level entries are read when
     * returning.
     */
    private final CategoryBean[] picked = new CategoryBean[3];
    /**
     * The categories behind the rows now shown, in the same order as the list positions.
     */
    private final List<CategoryBean> shown = new ArrayList<>();
    private int firstPosition;
    /**
     * Current level, 1 to 3. It is changed only by showLevel, and only when that level has
     * entries.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selete);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.supply_title_category);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_category);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked[level - 1] = shown.get(position);
                if (level == 1) {
                    firstPosition = position;
                }
                // When level is 3 the check short-circuits, so no fourth level is ever queried.
                // For example, a level 2 tap whose category has no level 3 children leaves level
                // at 2 and finishes with two levels.
                if (level == 3 || !showLevel(level + 1, picked[level - 1].getIndustryId())) {
                    finishPick();
                }
            }
        });
        showLevel(1, null);
        // This applies only to the first level, which is the list shown at this point. A missing
        // extra (-1) or an out-of-range position is ignored.
        int position = getIntent().getIntExtra("frist_position", -1);
        if (position >= 0 && position < shown.size()) {
            listView.setItemChecked(position, true);
        }
    }

    /** Lists the categories of a level (below the parent given); false when there are none. */
    private boolean showLevel(int newLevel, String parentId) {
        List<CategoryBean> categories = newLevel == 1 ? CategoryManager.getManager().queryCategoryByLevel("1")
                : CategoryManager.getManager().queryCategoryByLevelAndParentId(parentId, String.valueOf(newLevel));
        // Returning before level and shown are touched keeps the current list intact, so the pick
        // can finish on the level just tapped.
        if (categories.isEmpty()) {
            return false;
        }
        level = newLevel;
        shown.clear();
        shown.addAll(categories);
        String current = newLevel == 2 ? getIntent().getStringExtra("secondSeletedIndustry")
                : newLevel == 3 ? getIntent().getStringExtra("thirdSeletedIndustry") : null;
        List<String> names = new ArrayList<>();
        for (CategoryBean category : categories) {
            names.add(category.getIndustryName());
        }
        // Clears the previous level's checked row; otherwise its position would carry over to the
        // new list.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (current != null && names.contains(current)) {
            listView.setItemChecked(names.indexOf(current), true);
        }
        return true;
    }

    private void finishPick() {
        final CategoryBean last = picked[level - 1];
        String url = ApiUrls.categoryBelongUrl + "&IndustryId=" + last.getIndustryId() + "&IndustryLevel=" + level;
        ApiClient.getInstance().getRequest(url, new TypedCallback<CategoryBelongBean>() {
            @Override
            public void onSuccess(CategoryBelongBean result) {
                // The industry counts as having attributes only when the answer succeeds with a
                // non-empty row list; any other answer counts as none.
                returnPick(result != null && result.isIsSuccess() && result.getRows() != null && !result.getRows().isEmpty());
            }

            @Override
            public void onError() {
                // A failed request still finishes the pick, just without attributes.
                returnPick(false);
            }
        });
    }

    private void returnPick(boolean hasBelongData) {
        if ("NewSupply".equals(getIntent().getStringExtra("isFrom"))) {
            Intent intent = new Intent(this, NewSupplyChainActivity.class);
            // Returns to the supply chain screen already in the back stack and drops the screens
            // above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String[] keys = {"First", "Second", "Third"};
            // Writes Id and Name extras only for the levels reached; a two-level pick, for
            // example, gets categroyFirstId and categroySecondId but no Third keys.
            for (int i = 0; i < level; i++) {
                intent.putExtra("categroy" + keys[i] + "Id", picked[i].getIndustryId());
                intent.putExtra("categroy" + keys[i] + "Name", picked[i].getIndustryName());
            }
            intent.putExtra("frist_position", firstPosition);
            intent.putExtra("level", String.valueOf(level));
            intent.putExtra("hasBelongData", hasBelongData);
            startActivity(intent);
        }
        // Any other caller just gets the screen closed, with no result set.
        finish();
    }
}
